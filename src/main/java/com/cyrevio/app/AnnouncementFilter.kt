/*
 * Enumerates the two announcement filter modes, All and Unread.
 */
package com.cyrevio.app

enum class AnnouncementFilter {
    All,
    Unread
}
