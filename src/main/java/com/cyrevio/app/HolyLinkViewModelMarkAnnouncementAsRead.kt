/*
 * Marks one announcement read on the server and swaps the returned copy into the cached list by
 * id.
 */
package com.cyrevio.app

import kotlinx.coroutines.flow.update

internal suspend fun HolyLinkViewModel.markAnnouncementRead(
    currentToken: String,
    announcement: PortalAnnouncement
) {
    val updated = api.markAnnouncementAsRead(currentToken, announcement.idAnnonce)
    _uiState.update { current ->
        current.copy(
            announcements = current.announcements.map {
                if (it.idAnnonce == announcement.idAnnonce) updated else it
            },
            unreadAnnouncementsCount = (current.unreadAnnouncementsCount - 1).coerceAtLeast(0)
        )
    }
}
