/*
 * Zero-argument function whose behaviour is chosen by kind. Kind 0 does nothing if the
 * PlayerActivity's controls exist and are locked. Otherwise it takes a stop token when the
 * controls exist and none is held, and shows the controller if the current state has it hidden.
 * Any other kind calls a declared static method of Transition by reflection, passing target.
 */
package com.melrelio.app.ui.player

import androidx.compose.animation.core.Transition

class DefaultCurrentValidator(val kind: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = target as PlayerActivity
            val controls = activity.controlsView
            if (controls != null && controls.isLocked) {
                Unit
            } else {
                if (controls != null && activity.stopToken == null) {
                    activity.stopToken = activity.viewModel.acquireToken()
                }
                val value = activity.viewModel.playerStateView.value
                if (value != null && !value.isControlsVisible) {
                    activity.viewModel.toggleController()
                }
                Unit
            }
        }
        else -> Transition::class.java.getDeclaredMethod("totalDurationNanos_delegate\$lambda\$2", Transition::class.java).apply { isAccessible = true }.invoke(null, target as Transition<*>)
    }
}
