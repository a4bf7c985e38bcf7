/*
 * Applies contentType to the campaign at an index; an out-of-range index throws.
 */
package com.cyrevio.app

internal class DonationsItemsContentTypeMapper(private val contentType: (DonationCampaign) -> Any?, private val items: List<DonationCampaign>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(this.items[index])
    }
}
