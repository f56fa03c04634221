/*
 * Zero-argument function with two behaviours chosen by kind. Kind 0 ends a PlayerViewModel's
 * loading phase, refreshes its analytics and clears isLoading in the UI state. Any other kind
 * builds and returns an AutoHideController for an IptvPlayerActivity, tied to its lifecycle scope
 * with a 4000 ms delay.
 */
package com.melrelio.app.ui.player

import app.iptv.ui.HideControlsAction2
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import app.iptv.ui.IptvControlsVisibilityCheck

class PlayerActionFunction2(val kind: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val model = target as PlayerViewModel
            val state = model.engineState
            // Only loading ends; the rest of the engine state is kept before it is reapplied.
            model.engineState = if (state.phase.isLoading) state.copy(phase = PlaybackPhase.READY) else state
            model.updateAnalytics()
            model.updateState { it.copy(isLoading = false) }
            Unit
        }
        else -> {
            val activity = target as IptvPlayerActivity
            AutoHideController(
                activity.lifecycleScope,
                IptvControlsVisibilityCheck(activity),
                HideControlsAction2(activity),
                4000L,
            )
        }
    }
}
