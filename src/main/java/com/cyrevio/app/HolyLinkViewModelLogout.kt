/*
 * Disables the notification token at logout, skipping if either token is missing and swallowing
 * any failure.
 */
package com.cyrevio.app

internal suspend fun HolyLinkViewModel.disableNotificationTokenOnLogout(
    sessionToken: String?,
    currentFcm: String?
) {
    if (sessionToken.isNullOrBlank()) return
    if (currentFcm.isNullOrBlank()) return

    runCatching {
        api.disableNotificationToken(sessionToken, currentFcm)
    }
}
