/*
 * Models a member birthday entry with day and month numbers plus a readable display name.
 */
package com.cyrevio.app

data class PortalBirthday(
    val idMembre: String = "",
    val nom: String = "",
    val prenom: String = "",
    val jour: Int = 0,
    val mois: Int = 0,
    val dateNaissance: String? = null,
    val photoUrl: String? = null
) {
    val displayName: String get() {
        // Skips blank name parts and gives "Membre" when both are blank.
        return listOf(prenom, nom).filter { it.isNotBlank() }.joinToString(" ").ifBlank { "Membre" }
    }
}
