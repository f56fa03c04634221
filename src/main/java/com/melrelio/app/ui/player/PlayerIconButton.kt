/*
 * Draws one centered icon (play or skip-back, picked by isPrimary) and animates a shrink-and-fade
 * while it is pressed. The final alpha multiplies three separate factors: sideAlpha set by the
 * caller, a disabled dim driven by setEnabled, and the press fade. applyVisualState combines them,
 * so every path that changes a factor must call it. Touch handling only drives the animation and
 * leaves click dispatch to View.
 */
package com.melrelio.app.ui.player

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.melrelio.app.R
import kotlin.math.roundToInt

internal class PlayerIconButton(
    context: PlayerActivity,
    isPrimary: Boolean
) : View(context) {
    private val density = resources.displayMetrics.density
    /**
     * mutate() keeps changes to this drawable from spreading to other drawables loaded from the
     * same resource.
     */
    private val icon = context.getDrawable(
        if (isPrimary) R.drawable.ic_play_fill else R.drawable.ic_skip_back_fill
    )?.mutate()
    private var animator: ValueAnimator? = null
    /**
     * The value is in dp and is converted to pixels only at draw time, so a change needs a redraw
     * but no relayout.
     */
    var iconSize = 26f
        set(value) {
            field = value
            invalidate()
        }
    private var scale = 1f
    private var pressAlpha = 1f
    var sideAlpha = 1f
        set(value) {
            // Assigning the same value again skips the visual update.
            if (field == value) return
            field = value
            applyVisualState()
        }

    init {
        isClickable = true
        isFocusable = true
        contentDescription = context.getString(
            if (isPrimary) R.string.play_pause else R.string.skip_back
        )
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = icon ?: return
        // For example, 26 dp at density 2.0 gives 52 px, and in a 100 px wide view left is 24. If
        // the view is smaller than the icon, left goes negative and the icon overflows equally on
        // both sides.
        val size = (iconSize * density).roundToInt()
        val left = (width - size) / 2
        val top = (height - size) / 2
        drawable.setBounds(left, top, left + size, top + size)
        drawable.draw(canvas)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyVisualState()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled or non-clickable view consumes nothing, so it gets neither the press
        // animation nor a click.
        if (!isEnabled || !isClickable) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> animatePress(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animatePress(false)
        }
        // Returning super's result keeps normal click and accessibility handling; the press
        // animation is purely visual.
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        // The view is reset to its rest state so that, if it is reattached after a release it
        // never saw, it does not come back shrunk or faded.
        animator?.cancel()
        scale = 1f
        pressAlpha = 1f
        applyVisualState()
        super.onDetachedFromWindow()
    }

    private fun animatePress(pressed: Boolean) {
        val targetScale = if (pressed) 0.88f else 1f
        val targetAlpha = if (pressed) 0.75f else 1f
        animator?.cancel()
        // When system animations are turned off, the end state is applied at once.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            scale = targetScale
            pressAlpha = targetAlpha
            applyVisualState()
            return
        }
        // Starting from the current values rather than the rest values lets a release mid-press
        // reverse smoothly from wherever the shrink had reached.
        val startScale = scale
        val startAlpha = pressAlpha
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 160L
            addUpdateListener { animation ->
                val progress = animation.animatedFraction
                scale = startScale + (targetScale - startScale) * progress
                pressAlpha = startAlpha + (targetAlpha - startAlpha) * progress
                applyVisualState()
            }
            start()
        }
    }

    private fun applyVisualState() {
        val enabledAlpha = if (isEnabled) 1f else 0.3f
        scaleX = scale
        scaleY = scale
        // For example, sideAlpha 0.5, disabled (0.3) and pressed (0.75) give 0.5 × 0.3 × 0.75 =
        // 0.1125.
        alpha = sideAlpha * enabledAlpha * pressAlpha
    }
}
