/*
 * Maps a list index to a key by applying key to that campaign.
 */
package com.cyrevio.app

internal class DonationsItemsKeyMapper(private val key: (DonationCampaign) -> Any, private val items: List<DonationCampaign>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(this.items[index])
    }
}
