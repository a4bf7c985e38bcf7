/*
 * Renders one row of a donation campaigns lazy list. The campaign at the given index goes to
 * DonationCampaignCard together with an open handler that calls openDonationWebPage on the view
 * model for that campaign. The handler is stored in the composer and reused across recompositions
 * until the view model instance or the campaign changes. Sibling mappers compute keys and content
 * types by index from the same list.
 */
package com.cyrevio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class DonationsItemContent(private val items: List<DonationCampaign>, private val viewModel: HolyLinkViewModel) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        // If the caller left the scope (mask 6) or index (mask 48) bits unset, the composer is
        // asked whether each changed. It adds 4 or 32 when changed and 2 or 16 when not.
        if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
        if ((dirty and 48) == 0) dirty = dirty or if (composer.changed(index)) 32 else 16
        // With changed 0 and nothing changed, dirty is 18, and 18 and 147 gives 18, not 146. When
        // shouldExecute returns false, skipToGroupEnd reuses earlier output.
        if (composer.shouldExecute(((dirty and 147) != 146), (dirty and 1))) {
            if (isTraceInProgress()) {
                traceEventStart((802480018), dirty, -1, ("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"))
            }
            // Throws IndexOutOfBoundsException if index is outside items.
            val campaign: DonationCampaign = items[index]
            composer.startReplaceGroup((251004862))
            sourceInformation(composer, ("CN(campaign)*1604@70993L79,1604@70951L121:MainActivity.kt#kr1n41"))
            sourceInformationMarkerStart(composer, (-2070111749), ("CC(remember):MainActivity.kt#9igjgp"))
            // Checking both inputs keeps the cached handler from opening the page of a campaign
            // this row no longer shows.
            val invalid: Boolean = composer.changedInstance(viewModel) or composer.changed(campaign)
            var onOpen: Any? = composer.rememberedValue()
            // Composer.Empty means no handler is cached yet, as on the row's first composition.
            if (invalid || onOpen === Composer.Empty) {
                onOpen = { viewModel.openDonationWebPage(campaign) }
                composer.updateRememberedValue(onOpen)
            }
            @Suppress("UNCHECKED_CAST")
            val onOpenAction: () -> Unit = onOpen as () -> Unit
            sourceInformationMarkerEnd(composer)
            DonationCampaignCard(campaign, onOpenAction, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
