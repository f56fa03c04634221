/*
 * Lazy-list item body that shows SourceScreens.emptyState or lets the composer skip it.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class PlaceholderItem : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        composer: Composer?,
        flags: Int
    ) {
        // With a null composer the check is false and the else branch does nothing either.
        if (composer?.shouldExecute(flags and 0x11 != 16, flags and 0x1) == true
        ) {
            SourceScreens.emptyState(0, composer)
        } else {
            composer?.skipToGroupEnd()
        }
    }
}
