/*
 * Applies contentType to the birthday at an index; an out-of-range index throws.
 */
package com.cyrevio.app

internal class BirthdaysItemsContentTypeMapper(private val contentType: (PortalBirthday) -> Any?, private val items: List<PortalBirthday>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(this.items[index])
    }
}
