/*
 * Sends a GPS presence confirmation for a scene, then refetches the current scene and stores both
 * results in the UI state in one update.
 */
package com.cyrevio.app

import kotlinx.coroutines.flow.update

internal suspend fun HolyLinkViewModel.confirmSainteScenePresenceUpdate(
    currentToken: String,
    sceneId: String,
    latitude: Double,
    longitude: Double,
    precisionMeters: Double
) {
    val confirmation = api.confirmSainteScenePresenceGps(
        token = currentToken,
        idSainteScene = sceneId,
        latitude = latitude,
        longitude = longitude,
        precisionMeters = precisionMeters
    )
    // Fetched only after the confirmation returns; if either call throws, the UI state is left
    // unchanged.
    val scene = api.fetchCurrentSainteScene(currentToken)
    _uiState.update { current ->
        current.copy(
            currentSainteScene = scene,
            sainteScenePresenceResult = confirmation
        )
    }
}
