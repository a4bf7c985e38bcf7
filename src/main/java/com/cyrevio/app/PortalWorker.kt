/*
 * Holds one member's identity, contact and position fields, all defaulted, plus two derived
 * display labels.
 */
package com.cyrevio.app

data class PortalWorker(
    val idMembre: String = "",
    val nom: String = "",
    val prenom: String = "",
    val sexe: String? = null,
    val courriel: String? = null,
    val telephone: String? = null,
    val idPoste: String = "",
    val numeroPoste: String = "",
    val titrePoste: String = "",
    val descriptionPoste: String? = null,
    val gradeCode: String? = null,
    val gradeNiveau: String? = null,
    val posteOccupe: String? = null,
    val photoUrl: String? = null
) {
    /**
     * Skips blank name parts: blank nom with prenom "Ana" gives "Ana"; both blank give "Membre".
     */
    val displayName: String
        get() = listOf(prenom, nom)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifBlank { "Membre" }

    /**
     * Drops blank parts: "A" and "3" give "A - 3"; neither gives "Sans niveau".
     */
    val gradeLabel: String
        get() = listOfNotNull(
            gradeCode?.takeIf { it.isNotBlank() },
            gradeNiveau?.takeIf { it.isNotBlank() }
        ).joinToString(" - ").ifBlank { "Sans niveau" }
}
