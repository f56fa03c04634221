/*
 * Ends the animator when the cancellation signal fires, so the animation jumps to its end values
 * rather than stopping partway.
 */
package app.fragment

import android.animation.Animator
import androidx.core.os.CancellationSignal.OnCancelListener
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController.Operation
import java.util.Objects

class AnimatorCancelListener(val animator: Animator, val operation: Operation) : OnCancelListener {

    override fun onCancel() {
        this.animator.end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(operation)
        }
    }
}
