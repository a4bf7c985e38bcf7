/*
 * Returns null as the key for every birthday, whatever it holds.
 */
package com.cyrevio.app

internal object BirthdaysItemsKeyDefault : (PortalBirthday) -> Any? {
    override fun invoke(item: PortalBirthday): Any? {
        return null
    }
}
