/*
 * Listens on a special-effects operation's cancellation signal and finishes its animator on
 * cancel.
 */
package fragment.effects

import android.animation.Animator
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import java.util.Objects

class AnimatorCancelListener(val animator: Animator, val operation: SpecialEffectsController.Operation) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        // end() rather than cancel() jumps the animator to its final values and fires its end
        // callbacks.
        animator.end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(operation)
        }
    }
}
