package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableState

/** Suppliers selected by [kind]: the playback duration, or a flag set to false. */
internal class PlayerFlagSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    /**
     * Kind 0 yields 0.0 when there is no ui state, and any other kind returns Unit after clearing
     * the flag.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as PlayerActivity).viewModel.playerStateView.value?.duration ?: 0.0
        else -> { (target as MutableState<Boolean>).value = false }
    }
}
