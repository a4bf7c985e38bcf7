/*
 * Checks the trimmed reset code for the email; onDone runs only if the check returns normally.
 */
package com.cyrevio.app

private suspend fun verifyResetCodeStep(model: HolyLinkViewModel, email: String, code: String, onDone: () -> Unit) {
    model.api.verifyPasswordResetCode(email.trim(), code.trim())
    onDone()
}
