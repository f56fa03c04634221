/*
 * Draws a seek bar with a background track, a buffered fill, a gradient-filled played portion and
 * a round thumb, all placed as 0..1 fractions of one track span inset by the thumb radius on each
 * side. Setting either progress clamps it and invalidates, so onDraw always repaints from the
 * current fields. On touch, the x of a press near the thumb or track becomes a fraction that is
 * stored in primaryProgress and passed to the seek listener. isTracking ties a gesture together:
 * the start listener fires on an accepted down, the seek listener on that down and on each move
 * and up, and the stop listener on up or cancel.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.melrelio.app.R
import kotlin.math.abs

/**
 * Custom seek bar with a buffered (secondary) track, a gradient progress fill and a draggable thumb.
 */
class CustomSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Converted once at construction and truncated to whole pixels; at density 2.75, 4 dp gives 11
     * px.
     */
    private val barHeight = 4.dpToPx()
    private val thumbRadius = 8.dpToPx()
    /**
     * Extra margin that still counts as a hit on ACTION_DOWN, and part of the desired height.
     */
    private val touchSlop = 10.dpToPx()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFD9D9D9")
        style = Paint.Style.FILL
    }

    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#99FFFFFF")
        style = Paint.Style.FILL
    }

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        setShadowLayer(4.dpToPx().toFloat(), 0f, 2.dpToPx().toFloat(), Color.parseColor("#40000000"))
    }

    /**
     * Reused on every onDraw rather than allocated there.
     */
    private val trackRect = RectF()
    private val progressRect = RectF()
    private val secondaryRect = RectF()

    /**
     * Painted across the whole track and clipped to the played portion; if null, the played
     * portion is not drawn and only the thumb shows.
     */
    private var progressDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.seek_top_gradient)

    /**
     * Set by an accepted ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; move events are
     * consumed only while it is set.
     */
    private var isTracking = false

    private var seekListener: ((Float) -> Unit)? = null
    private var startTrackingListener: (() -> Unit)? = null
    private var stopTrackingListener: (() -> Unit)? = null

    /**
     * Progress of interactive/current playback in range 0f..1f.
     */
    var primaryProgress: Float = 0f
        set(value) {
            // Out-of-range values are clamped rather than rejected, so 1.3 becomes 1f; each
            // assignment repaints, including every one from the touch path.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /**
     * Progress of buffered/secondary playback in range 0f..1f.
     */
    var secondaryProgress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun Int.dpToPx(): Int =
        (this * context.resources.displayMetrics.density).toInt()

    private fun updateProgressFromTouch(x: Float, barLeft: Float, barRight: Float) {
        // Maps x onto the track span: width 300 with thumbRadius 20 gives a span of 20..280, so
        // x=150 yields 130/260 = 0.5, and touches past either end clamp to 0 or 1.
        val progress = ((x - barLeft) / (barRight - barLeft)).coerceIn(0f, 1f)
        primaryProgress = progress

        // The listener receives the same clamped value that was stored.
        seekListener?.invoke(progress)
    }

    /**
     * Called from an accepted ACTION_DOWN so click listeners and accessibility click events fire
     * once per gesture.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()

        val centerY = h / 2f

        // Insetting by thumbRadius keeps the whole thumb inside the view at 0 and at 1.
        val trackLeft = thumbRadius.toFloat()
        val trackRight = w - thumbRadius

        val top = centerY - barHeight / 2f
        val bottom = centerY + barHeight / 2f

        // Draw background track
        trackRect.set(trackLeft, top, trackRight, bottom)

        canvas.drawRoundRect(
            trackRect,
            barHeight / 2f,
            barHeight / 2f,
            backgroundPaint
        )

        // Draw secondary progress
        if (secondaryProgress > 0f) {
            // Drawn before the primary fill, so only the buffered part beyond the current position
            // stays visible.
            val secondaryWidth = (trackRight - trackLeft) * secondaryProgress

            secondaryRect.set(
                trackLeft,
                top,
                trackLeft + secondaryWidth,
                bottom
            )

            canvas.drawRoundRect(
                secondaryRect,
                barHeight / 2f,
                barHeight / 2f,
                secondaryPaint
            )
        }

        // Draw primary progress gradient
        if (primaryProgress > 0f) {
            val progressWidth = (trackRight - trackLeft) * primaryProgress

            progressRect.set(
                trackLeft,
                top,
                trackLeft + progressWidth,
                bottom
            )

            // save and restore limit the clip to this fill, so the thumb drawn afterwards is not
            // clipped.
            canvas.save()

            val clipPath = android.graphics.Path().apply {
                addRoundRect(
                    progressRect,
                    barHeight / 2f,
                    barHeight / 2f,
                    android.graphics.Path.Direction.CW
                )
            }

            canvas.clipPath(clipPath)

            // Bounds cover the full track rather than progressRect, so the gradient keeps fixed
            // positions and the clip reveals more of it as progress grows.
            progressDrawable?.apply {
                setBounds(
                    trackLeft.toInt(),
                    top.toInt(),
                    trackRight.toInt(),
                    bottom.toInt()
                )

                draw(canvas)
            }

            canvas.restore()
        }

        // Draw thumb
        val thumbX = trackLeft + (trackRight - trackLeft) * primaryProgress

        canvas.drawCircle(
            thumbX,
            centerY,
            thumbRadius.toFloat(),
            thumbPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = 200.dpToPx()
        // Takes the larger of 28 dp and the thumb diameter plus slop (16 + 10 = 26 dp, so 28 dp
        // wins); resolveSize lets exact specs override this and at-most specs cap it.
        val desiredHeight = maxOf(
            28.dpToPx(),
            thumbRadius * 2 + touchSlop
        )

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view consumes nothing, so its touches go to the parents.
        if (!isEnabled) {
            return false
        }

        val x = event.x
        val y = event.y

        // Same geometry as onDraw, recomputed from the current size.
        val trackLeft = thumbRadius.toFloat()
        val trackRight = width.toFloat() - thumbRadius
        val centerY = height / 2f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val thumbX =
                    trackLeft + (trackRight - trackLeft) * primaryProgress

                // The thumb's hit box is thumbRadius plus slop wide on each side, and half the bar
                // height plus slop tall.
                val isInsideThumb =
                    abs(x - thumbX) <= thumbRadius + touchSlop &&
                        abs(y - centerY) <= barHeight / 2f + touchSlop

                // A press anywhere along the track, within the slop, also starts a drag and jumps
                // progress to the touch point.
                val isInsideTrack =
                    x >= trackLeft - touchSlop &&
                        x <= trackRight + touchSlop &&
                        abs(y - centerY) <= barHeight / 2f + touchSlop

                if (isInsideThumb || isInsideTrack) {
                    // Keeps scrolling parents from taking over the drag; this is released on up or
                    // cancel.
                    parent?.requestDisallowInterceptTouchEvent(true)

                    isTracking = true
                    startTrackingListener?.invoke()

                    updateProgressFromTouch(
                        x = x,
                        barLeft = trackLeft,
                        barRight = trackRight
                    )

                    performClick()
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isTracking) {
                    updateProgressFromTouch(
                        x = x,
                        barLeft = trackLeft,
                        barRight = trackRight
                    )

                    return true
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (isTracking) {
                    // A cancel keeps the last move position; only an up applies its final x.
                    if (event.action == MotionEvent.ACTION_UP) {
                        updateProgressFromTouch(
                            x = x,
                            barLeft = trackLeft,
                            barRight = trackRight
                        )
                    }

                    isTracking = false

                    parent?.requestDisallowInterceptTouchEvent(false)
                    stopTrackingListener?.invoke()

                    return true
                }
            }
        }

        // Presses outside the hit areas fall through to View's default handling.
        return super.onTouchEvent(event)
    }

    /**
     * Each setter replaces any earlier listener, so only one of each kind is held.
     */
    fun setOnSeekListener(listener: (Float) -> Unit) {
        this.seekListener = listener
    }

    fun setOnStartTrackingTouch(listener: () -> Unit) {
        this.startTrackingListener = listener
    }

    fun setOnStopTrackingTouch(listener: () -> Unit) {
        this.stopTrackingListener = listener
    }
}
