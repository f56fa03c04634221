/*
 * A zero-argument callback whose action is chosen by kind. Kind 0 starts the audio track dialog in
 * the activity's lifecycle scope and returns without waiting for it. Kind 1 throws if the
 * coroutine context is cancelled. Any other kind returns the MutableState's current boolean.
 */
package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

// One callback per kind: 0 launches on the activity, 1 checks the context, otherwise reads the state.
class PlayerActionThunk(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    /**
     * target must have the type its kind expects, or the cast throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val i = PlayerActivity.INITIAL_INDEX
                val activity = target as PlayerActivity
                activity.lifecycleScope.launch { ShowAudioTrackDialogLambda(activity).run() }; return Unit
            }
            // ensureActive throws CancellationException once the context's job is inactive.
            1 -> { (target as CoroutineContext).ensureActive(); return Unit }
            else -> return (target as MutableState<Boolean>).value
        }
    }
}
