/*
 * Watches every touch on the backdrop without consuming it and runs two independent handlers on
 * each event. The first pages the activity's carousel; the second scales the artwork and the
 * middle divider and then animates them back. Both keep their state on the activity and its
 * carousel, so the values recorded on ACTION_DOWN must exist before MOVE or UP reads them.
 */
package app.mediadetail

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlin.math.absoluteValue

/**
 * Touch handling for the detail screen's backdrop: horizontal swipes page the
 * backdrop carousel, and pulling down at the top of the content stretches the
 * artwork, which springs back on release.
 */
class BackdropTouchListener(
    private val activity: MediaDetailActivity,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val backdropCarousel = activity.backdropCarousel

        // (A) swipe detection on the backdrop carousel
        with(backdropCarousel) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    touchStartY = event.y
                    // A swipe is tracked only when there is more than one URL and the touch lands
                    // above the bottom of the swipe region; adding scrollY converts the touch to
                    // content coordinates.
                    isAnimating = urls.size > 1 && event.y + scrollView.scrollY < swipeRegion.bottom
                }
                MotionEvent.ACTION_UP -> {
                    if (isAnimating) {
                        isAnimating = false
                        val dx = event.x - touchStartX
                        val dy = event.y - touchStartY
                        // The horizontal distance must exceed both the swipe threshold and the
                        // touch slop, and it must be more than twice the vertical distance. For
                        // example, dx -120 with dy 40 advances by +1, provided 120 beats both
                        // limits.
                        if (dx.absoluteValue > maxOf(swipeThreshold, touchSlop) &&
                            dx.absoluteValue > dy.absoluteValue * 2) {
                            advance(if (dx < 0f) 1 else -1)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> isAnimating = false
            }
        }

        // (B) pull-down stretch of the artwork while the content is scrolled to the top
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.dragStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val binding = activity.binding
                // Stretching happens only while the content is scrolled to the very top and system
                // animations are enabled.
                if (binding.contentScroll.scrollY == 0 && ValueAnimator.areAnimatorsEnabled()) {
                    val drag = (event.y - activity.dragStartY).coerceAtLeast(0f)
                    // Upward movement clamps the drag to 0, and the height is floored at 1 so the
                    // division never uses zero. A 300px drag on a 600px view gives a ratio of 0.5
                    // and a scale of 1.04, and the scale never passes 1.08.
                    val ratio = drag / binding.artworkView.height.coerceAtLeast(1).toFloat()
                    val scale = 1f + (ratio * 0.08f).coerceAtMost(0.08f)
                    // A top-edge pivot makes both views grow downward from their top edge.
                    binding.artworkView.pivotY = 0f
                    binding.dividerMiddle.pivotY = 0f
                    binding.artworkView.scaleX = scale
                    binding.artworkView.scaleY = scale
                    binding.dividerMiddle.scaleX = scale
                    binding.dividerMiddle.scaleY = scale
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val binding = activity.binding
                binding.artworkView.animate().scaleX(1f).scaleY(1f).setDuration(220L).start()
                binding.dividerMiddle.animate().scaleX(1f).scaleY(1f).setDuration(220L).start()
            }
        }

        // never consumes
        return false
    }
}
