/*
 * Runs one of four no-argument actions, chosen by caseIndex, on the object captured at
 * construction: reporting whether a provided offset is specified, resetting a boolean state to
 * false, sending an action to the player's view model, or marking an animation as no longer
 * running. Only branch 0 returns a meaningful value; the others return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.isSpecified
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Function0 whose behaviour is selected by [caseIndex]: checks whether a provided offset is specified,
 * resets a boolean state, forwards an action to the player's view model or stops an animation.
 *
 * @param caseIndex The specific case to execute for the function.
 */
class MultiCaseFunction0(
    private val caseIndex: Int,
    private val receivedObject: Any
) : () -> Any? {
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(): Any? {
        // Every index other than 0, 1 and 2 takes the animation branch.
        when (caseIndex) {
            0 -> {
                return (receivedObject as OffsetProvider).provide().isSpecified
            }
            1 -> {
                (receivedObject as MutableState<Boolean>).value = false
                return Unit
            }
            2 -> {
                (receivedObject as PlayerActivity).viewModel.onAction()
                return Unit
            }
            else -> {
                val anim = receivedObject as AnimationState<*, *>
                anim.isRunning = false
                return Unit
            }
        }
    }
}
