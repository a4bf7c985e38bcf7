/*
 * Holds one donation campaign. Every field has a default, so an instance can be built with no
 * arguments; it then has type DON, currency CAD, progress 0.0 and is active.
 */
package com.cyrevio.app

data class DonationCampaign(
    val idDonationCampaign: String = "",
    val titre: String = "",
    val description: String? = null,
    val typeRecette: String = "DON",
    val devise: String = "CAD",
    val montantMinimum: Double? = null,
    val montantObjectif: Double? = null,
    val montantCollecte: Double? = null,
    val pourcentageProgression: Double = 0.0,
    val estActive: Boolean = true,
    val slug: String? = null
)
