/*
 * Carries password reset details as four string fields, each defaulting to empty.
 */
package com.cyrevio.app

data class PasswordResetInfo(
    val courriel: String = "",
    val nom: String = "",
    val prenom: String = "",
    val dateExpiration: String = ""
)
