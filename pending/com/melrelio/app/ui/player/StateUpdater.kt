/*
 * Transforms one argument according to kind. Kind 0 updates a PlayerState, and any other kind
 * passes an Animatable's current value to a ScrollProgressState as its offset.
 */
package com.melrelio.app.ui.player

import androidx.compose.animation.core.Animatable
import app.home2.ScrollProgressState

class StateUpdater(private val kind: Int, private val target: Any) : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? = when (kind) {
        0 -> (it as PlayerState).copy(
            playWhenReady = (target as PlayerViewModel).session?.playWhenReady ?: true
        )
        else -> {
            val offset = it as Animatable<Float, *>
            (target as ScrollProgressState).setOffset(offset.value)
        }
    }
}
