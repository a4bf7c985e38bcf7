/*
 * Carries one presence confirmation outcome; text fields default to empty and distance and
 * precision to 0.0.
 */
package com.cyrevio.app

data class SainteScenePresenceResult(
    val idSainteScene: String = "",
    val dateSainteScene: String = "",
    val communion: String = "",
    val sourcePresence: String = "",
    val datePresenceConfirmee: String = "",
    val distanceMetres: Double = 0.0,
    val precisionMetres: Double = 0.0,
    val message: String = ""
)
