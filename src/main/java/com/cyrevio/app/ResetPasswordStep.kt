/*
 * Submits a password reset with the email and code trimmed but the password untouched, then calls
 * onDone.
 */
package com.cyrevio.app

private suspend fun resetPasswordStep(
    model: HolyLinkViewModel,
    email: String,
    code: String,
    password: String,
    onDone: () -> Unit,
) {
    model.api.resetPassword(email.trim(), code.trim(), password)
    onDone()
}
