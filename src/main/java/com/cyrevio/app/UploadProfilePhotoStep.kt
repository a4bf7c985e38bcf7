/*
 * Uploads the raw photo bytes, then refetches the user and the member file so that UI state
 * reflects the new photo.
 */
package com.cyrevio.app

import kotlinx.coroutines.flow.update

internal suspend fun uploadProfilePhotoStep(model: HolyLinkViewModel, currentToken: String, bytes: ByteArray) {
    model.api.uploadProfilePhoto(currentToken, bytes)
    val me = model.api.fetchMe(currentToken)
    val file = model.api.fetchMemberFile(currentToken)
    // Both fields change in one state update.
    model._uiState.update { it.copy(me = me, memberFile = file) }
}
