/*
 * Row content that draws nothing; it only calls skipToGroupEnd when shouldExecute returns false,
 * so an unchanged call is skipped.
 */
package app.home

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composer

class EmptyRowContent : Function3<RowScopeInstance, Composer, Int, Unit> {
    override fun invoke(
        rowScopeInstance: RowScopeInstance,
        composer: Composer,
        flags: Int,
    ) {
        if (!composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            composer.skipToGroupEnd()
        }
    }
}
