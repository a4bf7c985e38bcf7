/*
 * Saves one section of the member file, refetches the current user, and publishes both into UI
 * state before calling onDone.
 */
package com.cyrevio.app

import kotlinx.coroutines.flow.update
import org.json.JSONObject

internal suspend fun updateMemberFileStep(
    model: HolyLinkViewModel,
    currentToken: String,
    section: MemberSection,
    body: JSONObject,
    onDone: () -> Unit,
) {
    val saved = model.api.updateMemberFileSection(currentToken, section, body)
    val me = model.api.fetchMe(currentToken)
    // The saved section response becomes memberFile, so the UI shows what the server returned.
    model._uiState.update { it.copy(me = me, memberFile = saved) }
    onDone()
}
