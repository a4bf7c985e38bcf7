/*
 * Maps a list index to a key by applying key to that announcement.
 */
package com.cyrevio.app

internal class AnnouncementsItemsKeyMapper(private val key: (PortalAnnouncement) -> Any, private val items: List<PortalAnnouncement>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(this.items[index])
    }
}
