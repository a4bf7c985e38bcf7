/*
 * Holds one donation's amount, currency and status. The campaign fields and the creation date may
 * be null.
 */
package com.cyrevio.app

data class DonationIntent(
    val idDonation: String = "",
    val idDonationCampaign: String? = null,
    val campaignTitre: String? = null,
    val typeRecette: String = "DON",
    val montant: Double = 0.0,
    val devise: String = "CAD",
    val statut: String = "",
    val dateCreation: String? = null
)
