package com.melrelio.app.ui.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ActivityAction(
    private val kind: Int,
    private val payload: Any
) : Function0<Unit> {

    /**
     * Kind 0 casts payload to PlayerActivity and opens the subtitle position dialog. Any other kind casts it
     * to CoroutineContext and throws if that context is cancelled.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                PlayerPlaybackAction(payload as PlayerActivity).invoke()
            }
            else -> (payload as CoroutineContext).ensureActive()
        }
    }
}
