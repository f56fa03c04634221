/*
 * Provides a NestedScrollView that clips its children's drawing to the visible viewport and can
 * replace the framework's focus scrolling with its own animated scroll. That custom path keeps the
 * focused child at least 12dp from the viewport edges. Because remote is false, focus and
 * rectangle requests go straight to NestedScrollView and scrollChildIntoView returns at once.
 * suppressScroll links requestChildFocus and scrollTo: it blocks framework scrolls during the
 * super call, so that only scrollChildIntoView moves the view.
 */
package com.melrelio.app.ui.home.settings

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.widget.NestedScrollView

class PlayerEngineUpdateScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs, 0) {
    // Remote focus scrolling is switched off, so the default scroll behaviour is used.
    private val remote get() = false
    private var suppressScroll = false
    private var scrollAnimator: ValueAnimator? = null
    private var targetScrollY = 0

    fun scrollChildIntoView(child: View) {
        // A height of 0 means the view has not been laid out yet, so there is no viewport to
        // measure against.
        if (!remote || height == 0) return

        val focusedRect = Rect()
        child.getDrawingRect(focusedRect)
        offsetDescendantRectToMyCoords(child, focusedRect)

        // The margin is 12dp in pixels; for example, a density of 2.0 gives 24px.
        val topPadding = (12f * resources.displayMetrics.density).toInt()
        val viewportTop = scrollY + paddingTop
        val viewportBottom = scrollY + height - paddingBottom
        val contentBottom = (getChildAt(0)?.height ?: 0) + paddingTop + paddingBottom
        // Content shorter than the view gives a negative value, which is clamped to 0 so no
        // scrolling happens.
        val maxScrollY = (contentBottom - height).coerceAtLeast(0)
        // Example with scrollY 100, no padding, height 500 and a 24px margin: a child top at 110
        // gives 86, which is under 100, so the target is 86. A child bottom at 620 gives 644,
        // which is over 600, so the target is 644 - 500 = 144. A child that already fits keeps
        // scrollY.
        val desiredScrollY = when {
            focusedRect.top - topPadding < viewportTop -> focusedRect.top - topPadding - paddingTop
            focusedRect.bottom + topPadding > viewportBottom -> focusedRect.bottom + topPadding - height + paddingBottom
            else -> scrollY
        }.coerceIn(0, maxScrollY)

        // Repeated requests for the same target leave the running animation alone instead of
        // restarting it.
        if (scrollAnimator?.isRunning == true && desiredScrollY == targetScrollY) return
        scrollAnimator?.cancel()
        targetScrollY = desiredScrollY
        if (desiredScrollY == scrollY) return
        if (!ValueAnimator.areAnimatorsEnabled()) {
            super.scrollTo(0, desiredScrollY)
            return
        }

        scrollAnimator = ValueAnimator.ofInt(scrollY, desiredScrollY).apply {
            duration = 220
            interpolator = DecelerateInterpolator()
            // super.scrollTo bypasses this class's override, so animated steps are never blocked
            // by suppressScroll.
            addUpdateListener { super.scrollTo(0, it.animatedValue as Int) }
            start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        // The canvas is already translated by the scroll offset, so the clip uses scroll
        // coordinates to cover exactly the visible area.
        canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the update listener from scrolling a view that is detached.
        scrollAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun requestChildFocus(child: View, focused: View) {
        if (!remote) {
            super.requestChildFocus(child, focused)
            return
        }
        suppressScroll = true
        try {
            super.requestChildFocus(child, focused)
        } finally {
            suppressScroll = false
        }
        scrollChildIntoView(focused)
    }

    override fun requestChildRectangleOnScreen(child: View, rectangle: Rect, immediate: Boolean): Boolean {
        if (!remote) return super.requestChildRectangleOnScreen(child, rectangle, immediate)
        findFocus()?.let(::scrollChildIntoView)
        // Returning true reports the request as handled, even when no scroll was needed.
        return true
    }

    override fun scrollTo(x: Int, y: Int) {
        if (!suppressScroll) super.scrollTo(x, y)
    }
}
