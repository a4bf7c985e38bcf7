/*
 * Creates a donation intent, opens its checkout URL through the caller's callback when one exists,
 * then reloads the user's donations into the UI state.
 */
package com.cyrevio.app

import kotlinx.coroutines.flow.update

internal suspend fun HolyLinkViewModel.startDonationCheckout(
    currentToken: String,
    campaign: DonationCampaign?,
    amount: Double,
    anonymous: Boolean,
    receiptRequested: Boolean,
    message: String?,
    launchUrl: (String) -> Unit
) {
    val intent = api.createDonationIntent(
        token = currentToken,
        campaignId = campaign?.idDonationCampaign,
        amount = amount,
        currency = campaign?.devise ?: "CAD",
        anonymous = anonymous,
        receiptRequested = receiptRequested,
        message = message
    )

    // A null or blank URL skips the launch, but the donation list is still refreshed.
    intent.checkoutUrl
        ?.takeIf { it.isNotBlank() }
        ?.let { launchUrl(it) }

    val donations = api.fetchMyDonations(currentToken)
    _uiState.update { it.copy(myDonations = donations) }
}
