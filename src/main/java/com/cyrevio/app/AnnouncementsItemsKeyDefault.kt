/*
 * Returns null as the key for every announcement, whatever it holds.
 */
package com.cyrevio.app

internal object AnnouncementsItemsKeyDefault : (PortalAnnouncement) -> Any? {
    override fun invoke(item: PortalAnnouncement): Any? {
        return null
    }
}
