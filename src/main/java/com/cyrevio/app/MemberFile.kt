/*
 * Holds one member's profile as an immutable data class, with defaults for every field so it can
 * be built with no arguments, and derives a display name from the first and last name.
 */
package com.cyrevio.app

data class MemberFile(
    val idMembre: String = "",
    val prenom: String = "",
    val nom: String = "",
    val photoUrl: String? = null,
    val idEglise: String = "",
    val egliseNom: String? = null,
    val type: String = "Local",
    val statutMembre: String = "",
    val posteOccupe: String? = null,
    val pourcentageCompletion: Int = 0,
    val estCertifie: Boolean = false,
    val dateCertification: String? = null,
    val sexe: String = "",
    val dateNaissance: String? = null,
    val paysNaissance: String? = null,
    val etatMatrimonial: String = "",
    val dateMariage: String? = null,
    val courriel: String? = null,
    val telephone: String? = null,
    val adresse: String? = null,
    val ville: String? = null,
    val province: String? = null,
    val pays: String? = null,
    val codePostal: String? = null,
    val profession: String? = null,
    val niveauEtude: String? = null,
    val activiteProfessionnelle: String? = null,
    val talents: List<String> = emptyList(),
    val personneContactUrgence: String? = null,
    val telephoneContactUrgence: String? = null,
    val lienParentalContact: String? = null,
    val aAccepteChrist: Boolean = false,
    val estBaptise: Boolean = false,
    val dateBapteme: String? = null,
    val nomEgliseBapteme: String? = null,
    val adresseEgliseBapteme: String? = null,
    val nomPasteur: String? = null,
    val telephonePasteur: String? = null
) {
    /**
     * Computed on each access rather than stored; because it is declared in the body, it is left
     * out of equals, hashCode, toString and copy.
     */
    val displayName: String
        get() {
            // Blank parts are dropped before joining, so prenom "Anne" with a blank nom gives
            // "Anne" with no trailing space.
            val joined = listOf(prenom, nom)
                .filter { it.isNotBlank() }
                .joinToString(" ")
            // When both names are blank the joined text is empty, so the fixed placeholder label
            // is returned instead.
            return joined.ifBlank { "Membre HolyLink" }
        }
}
