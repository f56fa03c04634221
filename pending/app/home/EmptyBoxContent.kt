package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.ComposerImpl

/**
 * Box content that emits nothing.
 */
class EmptyBoxContent : Function3<BoxScope, ComposerImpl, Int, Unit> {
    override fun invoke(
        boxScope: BoxScope,
        composer: ComposerImpl,
        flags: Int,
    ) {
        // It still skips to its group end when skipped, so the composer stays aligned.
        if (!composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            composer.skipToGroupEnd()
        }
    }
}
