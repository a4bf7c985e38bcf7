/*
 * Maps a list index to a key by applying key to that birthday.
 */
package com.cyrevio.app

internal class BirthdaysItemsKeyMapper(private val key: (PortalBirthday) -> Any, private val items: List<PortalBirthday>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(this.items[index])
    }
}
