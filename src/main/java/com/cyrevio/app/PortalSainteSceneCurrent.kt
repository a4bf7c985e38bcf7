/*
 * Holds the current SainteScene's status, presence-confirmation flags and church coordinates, all
 * with defaults.
 */
package com.cyrevio.app

/**
 * Coordinates may be null, but the presence radius defaults to 100 metres.
 */
data class PortalSainteSceneCurrent(
    val idSainteScene: String? = null,
    val dateSainteScene: String? = null,
    val statut: String? = null,
    val communion: String? = null,
    val presenceGpsActivee: Boolean = false,
    val peutConfirmer: Boolean = false,
    val dejaConfirmee: Boolean = false,
    val raisonIndisponible: String? = null,
    val latitudeEglise: Double? = null,
    val longitudeEglise: Double? = null,
    val rayonPresenceMetres: Int = 100,
    val datePresenceConfirmee: String? = null
)
