package com.melrelio.app.ui.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/** Page indicator for the backdrop gallery: a dark translucent capsule with one dot per page,
 * the selected dot drawn three times as wide. */
class BackdropPageIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var pageCount = 0
    var selectedIndex = 0
    var onSelect: ((Int) -> Unit)? = null
    private var pendingIndex: Int? = null  // set on touch-up, consumed in performClick()
    private val dotSize = 6f * resources.displayMetrics.density
    private val dotRadius = dotSize / 2f
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 0.45-alpha black behind the dots.
    private val backdropPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = ColorUtils.setAlphaComponent(Color.BLACK, (0.45f * 255).roundToInt()) }
    private val bounds = RectF()
    private val label =
        context.getString(com.melrelio.app.R.string.accessibility_backdrop_page_format)

    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * Width is each dot plus one dotSize gap, with the selected dot counting triple. With dotSize
     * 6dp and three pages that gives 24 + 12 + 12 = 48dp. Height is four dot sizes, and the
     * measure specs are not consulted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0.0
        for (i in 0 until pageCount) {
            val w = if (i == selectedIndex) dotSize * 3f else dotSize
            width += (dotRadius * 2f + w).toDouble()  // dot plus the gap to the next dot
        }
        setMeasuredDimension(width.toFloat().roundToInt(), (dotSize * 4f).roundToInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (pageCount <= 1) return
        val capsuleHeight = dotSize
        val midY = height / 2f
        // The capsule is two dot sizes tall and its corner radius equals dotSize, so its ends are
        // full semicircles.
        bounds.set(0f, midY - capsuleHeight, width.toFloat(), midY + capsuleHeight)
        canvas.drawRoundRect(bounds, capsuleHeight, capsuleHeight, backdropPaint)
        // Starting half a gap in leaves the same half gap on each side of every dot.
        var x = dotRadius
        for (i in 0 until pageCount) {
            val selected = i == selectedIndex
            val w = if (selected) dotSize * 3f else dotSize
            // Active dot: near-opaque white; inactive ones: half-opaque.
            dotPaint.color = ColorUtils.setAlphaComponent(
                Color.WHITE, ((if (selected) 0.95f else 0.5f) * 255).roundToInt()
            )
            bounds.set(x, midY - dotSize / 2f, x + w, midY + dotSize / 2f)
            canvas.drawRoundRect(bounds, dotSize / 2f, dotSize / 2f, dotPaint)
            x += w + dotRadius * 2f
        }
    }

    /**
     * With one page or none, touches pass through. Otherwise every event is claimed, so ACTION_UP
     * is delivered.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pageCount <= 1) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val tappedX = event.x
            var x = 0f
            var index = -1
            // Each slot covers a dot plus one gap and starts at 0 rather than dotRadius, so slot
            // boundaries fall mid-gap. A tap right of the last slot picks the last page.
            for (i in 0 until pageCount) {
                val w = if (i == selectedIndex) dotSize * 3f else dotSize
                x += w + dotRadius * 2f
                if (tappedX < x) {
                    index = i
                    break
                }
            }
            // Consume the tap here and deliver the tapped page from performClick().
            pendingIndex = if (index >= 0) index else (pageCount - 1)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        // Without a tapped page, a click advances to the next page.
        val index = pendingIndex ?: ((selectedIndex + 1) % pageCount.coerceAtLeast(1))
        // Cleared so the next click that comes without a touch, such as an accessibility click,
        // advances again.
        pendingIndex = null
        if (pageCount > 1 && index != selectedIndex) onSelect?.invoke(index)
        return true
    }
}
