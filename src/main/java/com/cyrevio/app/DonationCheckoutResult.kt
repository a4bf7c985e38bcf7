/*
 * Carries a donation id, a nullable checkoutUrl and a status string, all with defaults.
 */
package com.cyrevio.app

data class DonationCheckoutResult(
    val donationId: String = "",
    val checkoutUrl: String? = null,
    val statut: String = ""
)
