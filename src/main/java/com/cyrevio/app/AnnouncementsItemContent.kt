/*
 * Renders one row of an announcements lazy list. It reads the announcement at the given index,
 * builds or reuses a cached click handler, and passes both to AnnouncementCard inside the row's
 * own replace group. The handler marks the announcement as read through the view model, then puts
 * a copy with estLue set to true into the shared selected-announcement state. The mapper classes
 * beside it derive a key or content type from the same list by index.
 */
package com.cyrevio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class AnnouncementsItemContent(private val items: List<PortalAnnouncement>, private val viewModel: HolyLinkViewModel, private val selectedAnnouncementState: MutableState<PortalAnnouncement>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        // When the caller has not already settled the scope bits (mask 6) or the index bits (mask
        // 48), the composer checks whether each argument changed. It folds in 4 or 32 for changed,
        // and 2 or 16 for unchanged.
        if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
        if ((dirty and 48) == 0) dirty = dirty or if (composer.changed(index)) 32 else 16
        // With changed 0 and neither argument changed, dirty is 18, and 18 and 147 is 18, not 146,
        // so the first argument is true. When shouldExecute returns false, skipToGroupEnd keeps
        // the earlier output.
        if (composer.shouldExecute(((dirty and 147) != 146), (dirty and 1))) {
            if (isTraceInProgress()) {
                traceEventStart((802480018), dirty, -1, ("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"))
            }
            // Throws IndexOutOfBoundsException if index is outside items.
            val announcement: PortalAnnouncement = items[index]
            composer.startReplaceGroup((1028943002))
            sourceInformation(composer, ("CN(announcement)*2820@121737L174,2820@121691L220:MainActivity.kt#kr1n41"))
            sourceInformationMarkerStart(composer, (-659543525), ("CC(remember):MainActivity.kt#9igjgp"))
            // The cached handler is rebuilt when the view model instance or the announcement
            // changes, so a reused row does not keep acting on the previous announcement.
            val invalid: Boolean = composer.changedInstance(viewModel) or composer.changed(announcement)
            var onClick: Any? = composer.rememberedValue()
            // Composer.Empty means nothing has been cached yet for this slot, as on the row's
            // first composition.
            if (invalid || onClick === Composer.Empty) {
                // Marking as read runs first; the selected state then gets a copy, which leaves
                // the list's own item unchanged.
                onClick = {
                    viewModel.markAnnouncementAsRead(announcement)
                    selectedAnnouncementState.value = announcement.copy(estLue = true)
                }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction: () -> Unit = onClick as () -> Unit
            sourceInformationMarkerEnd(composer)
            AnnouncementCard(announcement, onClickAction, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
