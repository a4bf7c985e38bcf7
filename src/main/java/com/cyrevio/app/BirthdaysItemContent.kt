/*
 * Renders one row of a birthdays lazy list. It takes the birthday at the given index and passes it
 * to BirthdayRow with a 1-based position looked up in the separate sortedBirthdays list. Mappers
 * beside it derive keys and content types from the list by index.
 */
package com.cyrevio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class BirthdaysItemContent(private val items: List<PortalBirthday>, private val sortedBirthdays: List<PortalBirthday>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
        if ((dirty and 48) == 0) dirty = dirty or if (composer.changed(index)) 32 else 16
        // The same dirty-bit rule as the other rows applies. The body runs only when shouldExecute
        // allows it; otherwise the earlier output is kept.
        if (composer.shouldExecute(((dirty and 147) != 146), (dirty and 1))) {
            if (isTraceInProgress()) {
                traceEventStart((802480018), dirty, -1, ("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"))
            }
            val birthday: PortalBirthday = items[index]
            composer.startReplaceGroup((-1090547926))
            sourceInformation(composer, ("CN(birthday)*2206@97428L137:MainActivity.kt#kr1n41"))
            // indexOf searches linearly by equality. A birthday third in sortedBirthdays gets 2 +
            // 1 = 3, and one missing from it gets -1 + 1 = 0.
            BirthdayRow(birthday, sortedBirthdays.indexOf(birthday) + 1, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
