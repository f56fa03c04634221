/*
 * Draws the playback bar, which shows the buffered and played fractions, and turns drags, taps and
 * accessibility scroll actions into seek positions. progress and buffered are fractions from 0 to
 * 1, and their setters clamp and redraw. A touch gesture follows one order: DOWN creates a
 * SeekSmoother and calls onTracking(true), each MOVE calls onPreview with the new fraction, and UP
 * or CANCEL calls onCommit and then onTracking(false). Detaching the view during a drag sends that
 * same closing pair. During a drag the track thickness animates between the base and expanded dp
 * values.
 */
package com.melrelio.app.ui.player

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import com.melrelio.app.R
import app.util.PlayerSettings

internal class ProgressSeekBar(context: PlayerActivity) : View(context) {
    private val density = resources.displayMetrics.density
    /**
     * Screens with a smallest width of at least 600dp get thicker tracks. All thickness values are
     * in dp and are converted with density in onDraw.
     */
    private val large = resources.configuration.smallestScreenWidthDp >= 600
    private val baseThickness = if (large) 5f else 4f
    private val expandedThickness = if (large) 14f else 12f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    private val trackPath = Path()
    /**
     * Thickness in dp that is drawn right now. The animator moves it, and it starts at the base
     * value.
     */
    private var currentThickness = baseThickness
    private var animator: ValueAnimator? = null
    /**
     * Non-null exactly while a touch drag is running. MOVE, UP/CANCEL and onDetachedFromWindow all
     * test it to decide whether a drag is open.
     */
    private var drag: SeekSmoother? = null
    /**
     * Built in onSizeChanged to span the view's width. Until the first layout it is null, so the
     * played part is filled plain white.
     */
    private var progressGradient: LinearGradient? = null
    var progress = 0f
        set(value) {
            // NaN и бесконечность сбрасываются в 0
            field = if (value.isFinite()) value.coerceIn(0f, 1f) else 0f
            invalidate()
        }
    var buffered = 0f
        set(value) {
            field = if (value.isFinite()) value.coerceIn(0f, 1f) else 0f
            invalidate()
        }
    /**
     * Total length, used to turn fractions into time text and a seek interval into a fraction.
     * Touch seeking needs it positive and finite. Accessibility seeking needs it positive.
     */
    var duration = 0.0
    var onTracking: ((Boolean) -> Unit)? = null
    var onPreview: ((Float) -> Unit)? = null
    var onCommit: ((Float) -> Unit)? = null

    init {
        isFocusable = true
        contentDescription =
            context.getString(R.string.accessibility_player_progress)
    }

    /**
     * Cancelling first stops two animators from fighting over currentThickness. The new animation
     * starts from the thickness already reached, so reversing halfway does not jump.
     */
    fun animateThickness(expanded: Boolean) {
        animator?.cancel()
        val target = if (expanded) expandedThickness else baseThickness
        // When the system has animations turned off, the thickness jumps straight to the target.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            currentThickness = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(currentThickness, target).apply {
            // Inside apply this sets the animator's duration, not the view's duration field.
            duration = 220L
            addUpdateListener {
                currentThickness = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        if (drag != null) {
            // Вью отсоединяют посреди перетаскивания —
            // завершаем его для слушателей.
            drag = null
            // Commit comes before tracking ends, the same order as on ACTION_UP.
            onCommit?.invoke(progress)
            onTracking?.invoke(false)
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Thickness in pixels, centered vertically. For example, 4dp at density 3 gives 12px with
        // a 6px corner radius.
        val t = currentThickness * density
        val radius = t / 2f
        trackRect.set(0f, (height - t) / 2f, width.toFloat(), (height + t) / 2f)

        // Тень самого трека
        paint.shader = null
        paint.color = 0x66000000
        paint.setShadowLayer(3f * density, 0f, 1f * density, 0x59000000)
        canvas.drawRoundRect(trackRect, radius, radius, paint)
        // The shadow is cleared so the fills drawn inside the clip do not get one.
        paint.clearShadowLayer()

        trackPath.reset()
        // Добавляем RoundRect (CW), затем clipPath
        trackPath.addRoundRect(trackRect, radius, radius, Path.Direction.CW)
        canvas.save()
        // Clipping to the rounded path lets the plain rectangles below end in rounded caps.
        canvas.clipPath(trackPath)
        paint.color = 0x29FFFFFF
        canvas.drawRect(trackRect, paint)
        // For example, a width of 1000px with buffered at 0.6 fills 600px.
        val bufferedX = width * buffered
        if (bufferedX > 0) {
            paint.color = 0x94FFFFFF.toInt()
            canvas.drawRect(0f, trackRect.top, bufferedX, trackRect.bottom, paint)
        }
        val progressX = width * progress
        if (progressX > 0) {
            paint.color = 0xFFFFFFFF.toInt()
            paint.shader = progressGradient
            canvas.drawRect(0f, trackRect.top, progressX, trackRect.bottom, paint)
            paint.shader = null
        }
        // A 1.5dp dark divider at the progress edge, drawn only strictly between the ends. minOf
        // keeps it inside the view.
        if (progress > 0f && progress < 1f) {
            paint.color = 0x61000000
            canvas.drawRect(
                progressX,
                trackRect.top,
                minOf(width.toFloat(), progressX + 1.5f * density),
                trackRect.bottom,
                paint
            )
        }
        canvas.restore()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting the SeekBar class makes accessibility services treat the view as a slider.
        info.className = SeekBar::class.java.name
        info.rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(
            AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
            0f,
            1f,
            progress
        )
        // For example, a duration of 600 with progress 0.25 passes 150 to formatTime.
        val current = duration * progress
        info.text =
            formatTime(current) + " / " + formatTime(duration)
        if (isEnabled) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
        }
    }

    /**
     * The gradient is rebuilt on every size change and spans 0..w. Its colour therefore depends on
     * the x position, not on the progress value.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        progressGradient = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            0f,
            context.getColor(R.color.brand_orange),
            context.getColor(R.color.brand_orange_dark),
            Shader.TileMode.CLAMP
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here consumes nothing, so no drag can start.
        if (!isEnabled || duration <= 0 || !duration.isFinite()) return false
        // Coordinates are converted to dp, so SeekSmoother gets the same values at any density.
        val x = event.x / density
        val y = event.y / density
        val widthDp = width / density
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a parent container from taking over the gesture mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                drag = SeekSmoother(progress, x, y)
                onTracking?.invoke(true)
                onPreview?.invoke(progress)
                animateThickness(true)
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val smoother = drag ?: return false
                // A change in the smoother's currentScale gives a tick.
                val previousScale = smoother.currentScale
                val oldProgress = progress
                progress = smoother.smoothValue(x, y, widthDp)
                if (smoother.currentScale != previousScale) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                // A stronger haptic fires when the position moves from inside the range onto
                // either end.
                if (oldProgress > 0f && oldProgress < 1f && (progress == 0f || progress == 1f)) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                onPreview?.invoke(progress)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val smoother = drag ?: return false
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // UP feeds the final position. CANCEL keeps whatever value the smoother last
                    // had.
                    smoother.smoothValue(x, y, widthDp)
                }
                // A tap with no drag jumps to the tapped point. For example, x = 90dp on a 360dp
                // width gives 0.25. Otherwise the smoother's value is used.
                progress = if (event.actionMasked == MotionEvent.ACTION_UP && !smoother.dragged && widthDp > 0f) {
                    (x / widthDp).coerceIn(0f, 1f)
                } else {
                    smoother.value
                }
                drag = null
                parent?.requestDisallowInterceptTouchEvent(false)
                onCommit?.invoke(progress)
                onTracking?.invoke(false)
                animateThickness(false)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Click listeners run only on a real release, never on cancel.
                    super.performClick()
                }
                return true
            }
        }
        return false
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        // !(duration > 0) is also true for NaN, so a NaN duration falls through to the default
        // handling.
        if (!isEnabled || !(duration > 0)) return super.performAccessibilityAction(action, arguments)
        if (action !in listOf(
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
            )
        ) {
            return super.performAccessibilityAction(action, arguments)
        }
        val forward = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        // Each direction reads its own interval, which is divided by duration. For example, 10 on
        // 600 moves about 0.0167. The setter clamps the result to 0..1.
        progress = (progress.toDouble() + (if (forward) PlayerSettings.getSeekInterval(context, true) else -PlayerSettings.getSeekInterval(context, false)) / duration).toFloat()
        // Only onCommit fires here. There is no tracking or preview pair as there is for touch.
        onCommit?.invoke(progress)
        return true
    }

    /**
     * Always reports the click as handled, whatever super returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

}
