/*
 * Logs in with the trimmed email, then saves the returned token, keeps it on the view model and
 * loads the session.
 */
package com.cyrevio.app

import android.app.Application

internal suspend fun HolyLinkViewModel.loginWithCredentials(
    email: String,
    password: String
) {
    val loggedToken = api.login(email.trim(), password)
    // error throws IllegalStateException, so a blank token is never saved or used to load a
    // session.
    if (loggedToken.isBlank()) {
        error(
            AppLanguageStore.localizedString(
                getApplication<Application>(),
                R.string.login_missing_token
            )
        )
    }
    tokenStore.saveToken(loggedToken)
    token = loggedToken
    loadSession(loggedToken, false)
}
