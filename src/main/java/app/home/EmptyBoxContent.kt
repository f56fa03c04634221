/*
 * Box content that draws nothing; it calls skipToGroupEnd only when shouldExecute returns false,
 * and otherwise returns without emitting anything.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class EmptyBoxContent : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        flags: Int,
    ) {
        if (!composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            composer.skipToGroupEnd()
        }
    }
}
