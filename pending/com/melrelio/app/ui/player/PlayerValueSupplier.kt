package com.melrelio.app.ui.player

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState

/** Suppliers selected by [kind]: the playback position, a flag set to true, or a transition value. */
internal class PlayerValueSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    /**
     * Kind 0 yields 0.0 when there is no ui state. Kind 1 yields Unit after setting the flag. Any
     * other kind requires a Transition.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as PlayerActivity).viewModel.playerStateView.value?.currentPosition ?: 0.0
        1 -> { (target as MutableState<Boolean>).value = true }
        else -> Transition.b(target as Transition<*>)
    }
}
