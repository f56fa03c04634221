/*
 * Turns each animator frame into backdrop progress and then invalidates the view so it redraws
 * with the new value.
 */
package app.backdrop2

import android.animation.ValueAnimator
import com.melrelio.app.ui.home.HomeAmbientBackdropView

class BackdropAnimatorListener(
    private val backdrop: HomeAmbientBackdropView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        backdrop.animationProgress = valueAnimator.animatedValue as Float
        backdrop.invalidate()
    }
}
