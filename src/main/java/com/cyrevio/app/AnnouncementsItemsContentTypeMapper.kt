/*
 * Applies contentType to the announcement at an index; an out-of-range index throws.
 */
package com.cyrevio.app

internal class AnnouncementsItemsContentTypeMapper(private val contentType: (PortalAnnouncement) -> Any?, private val items: List<PortalAnnouncement>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(this.items[index])
    }
}
