/*
 * One invokable object serves two call sites, picked by kind. It either toggles a Boolean callback
 * for the lifetime of a composition effect, or records a chosen server card on the activity and
 * launches the coroutine that loads its title.
 */
package app.ui.compose

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.lifecycleScope
import app.mediasource.ui.LoadSourceTitleLambda
import app.mediasource.ui.MediaServerCardState
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

// Shared lambda class: kind 0 runs as a DisposableEffect, any other kind selects a media server.
class MediaSourceLambda(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val scope = value as DisposableEffectScope
            val expand = target as (Boolean) -> Unit
            // The callback gets true when the effect starts and false when it leaves composition.
            expand(true)
            scope.onDispose { expand(false) }
        }
        else -> {
            val item = value as MediaServerCardState
            val activity = target as MediaSourceManageActivity
            activity.errorState.value = item
            activity.pendingSourceId.value = null
            activity.lifecycleScope.launch(block = LoadSourceTitleLambda(activity, item, null))
            Unit
        }
    }
}
