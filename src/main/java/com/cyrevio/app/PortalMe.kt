/*
 * Holds a member's identity, contact and church fields, each with a default so any subset of
 * values still builds an instance.
 */
package com.cyrevio.app

data class PortalMe(
    val idMembre: String = "",
    val idUtilisateur: String = "",
    val nom: String = "",
    val prenom: String = "",
    val courriel: String? = null,
    val telephone: String? = null,
    val photoUrl: String? = null,
    val dateNaissance: String? = null,
    val idEglise: String = "",
    val egliseNom: String? = null,
    val egliseDescription: String? = null,
    val egliseSlogan: String? = null,
    val egliseLogoUrl: String? = null,
    val egliseSlugPublic: String? = null
) {
    /**
     * Joins the non-blank prenom, then nom, with a space; if both are blank, the fallback label is
     * used.
     */
    val displayName: String
        get() = listOf(prenom, nom)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifBlank { "Membre HolyLink" }
}
