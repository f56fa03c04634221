/*
 * Wraps a float state that reset sets back to zero.
 */
package app.home2

import androidx.compose.runtime.MutableFloatState

class ResetAnimationProgress(
    private val progressState: MutableFloatState
) {
    fun reset() {
        progressState.floatValue = 0f
    }
}
