/*
 * Five small callbacks behind one class, chosen by kind. Kind 0 tracks focus for a selection
 * manager, kind 1 stores text into a state, and kind 2 opens the detail screen for local media.
 * Any other kind animates a graphics layer from a progress supplier. Each case casts target to its
 * own type, so kind and target must be paired at construction.
 */
package app.data.detail

import android.content.Intent
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.melrelio.app.service.MediaSourceType
import app.library.ui.HomeMedia
import app.data.model.MediaItem
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

/** Shared callback whose behaviour is selected by [kind]. */
class FocusOrNavigationHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { val d = target; when (kind) {
        0 -> { val focusState = p1 as FocusStateImpl
            val hasFocus = focusState.hasFocus
            val manager = d as SelectionManager
            // The selection is released only on the change from focused to unfocused, not on every
            // unfocused event.
            if (!hasFocus && manager.hasFocus) {
                manager.onRelease()
            }
            manager.hasFocus = focusState.hasFocus
            return Unit }
        1 -> { val text = p1 as String
            (d as MutableState<Any>).value = text
            return Unit }
        2 -> { val item = p1 as MediaItem
            // Items that are not HomeMedia are ignored and no screen opens.
            val local = item as? HomeMedia
            if (local != null) {
                val ctx = d as MelreLioVideoListActivity
                val intent = Intent(ctx, MediaDetailActivity::class.java)
                intent.putExtra("extra_media_type", MediaSourceType.LOCAL)
                intent.putExtra("extra_local_media", local)
                ctx.startActivity(intent)
            }
            return Unit }
        else -> { val scope = p1 as GraphicsLayerScope
            val progress = (d as Function0<Any>).invoke() as Number
            val p = progress.toFloat()
            // Alpha reaches full at a quarter of the progress, while scale grows from 0.8 to 1.0.
            // For example, p = 0.1 gives alpha 0.4 and scale 0.82, and p = 0.25 gives alpha 1.0
            // and scale 0.85.
            scope.alpha = Math.min(1.0f, p * 4)
            scope.scaleX = p * 0.2f + 0.8f
            scope.scaleY = scope.scaleX
            return Unit }
    } }
}
