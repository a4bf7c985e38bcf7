/*
 * Models a portal announcement with a derived unread flag, a sort date and short preview text.
 */
package com.cyrevio.app

data class PortalAnnouncement(
    val idAnnonce: String = "",
    val titre: String = "",
    val contenu: String = "",
    val typeAnnonce: String = "GENERAL",
    val statut: String = "",
    val dateCreation: String = "",
    val datePublication: String? = null,
    val dateExpiration: String? = null,
    val dateDebut: String? = null,
    val dateFin: String? = null,
    val estLue: Boolean = false
) {
    val isUnread: Boolean get() = !estLue

    val sortDate: String get() {
        // Publication date wins; otherwise creation date is used, falling back to start date or
        // empty only if creation date is blank.
        return datePublication ?: dateCreation.ifBlank { dateDebut.orEmpty() }
    }

    val preview: String get() {
        val normalized = contenu
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
            .joinToString(" ")
        // Collapses whitespace runs to single spaces; text over 160 characters is cut and gets
        // "..." appended, so at most 163.
        return if (normalized.length <= 160) normalized else normalized.take(160) + "..."
    }
}
