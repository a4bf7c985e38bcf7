/*
 * Returns null as the key for every campaign, whatever it holds.
 */
package com.cyrevio.app

internal object DonationsItemsKeyDefault : (DonationCampaign) -> Any? {
    override fun invoke(item: DonationCampaign): Any? {
        return null
    }
}
