/*
 * Dispatches on a fixed kind. Kind 0 records a read on a composition and needs a non-null
 * argument, kind 1 forwards a clicked playback record to the media adapter, and any other kind
 * acts as a disposable-effect body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import app.media.PlaybackRecord
import app.ui.favorites.MediaAdapter

// Shared callback; kind selects which body runs against target.
class LambdaDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as ControlledComposition).recordReadOf(p1!!)
                return Unit
            }
            1 -> {
                val clickedMedia = p1 as PlaybackRecord
                (target as MediaAdapter).onMediaClick(clickedMedia)
                return Unit
            }
            else -> {
                val scope = p1 as DisposableEffectScope
                val manager = target as TextFieldSelectionManager
                // The onDispose result is returned to the effect, so leaving the effect hides the
                // selection toolbar.
                return scope.onDispose { manager.hideSelectionToolbar() }
            }
        }
    }
}
