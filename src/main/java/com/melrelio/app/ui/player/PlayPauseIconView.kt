/*
 * Draws the player's centre button. When value is 0 it shows a play triangle that morphs into
 * pause bars, plus an optional spinning ring and a tap ripple. Otherwise it shows a circular seek
 * arrow around the step size, tilted briefly, with a fading running total. setPlayingState,
 * changeValue and performClick change state and record times. onDraw measures those times against
 * uptimeMillis and keeps asking for frames while any effect is still running. Press scaling
 * happens in onTouchEvent through the view's property animator.
 */
package com.melrelio.app.ui.player

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import com.melrelio.app.R
import kotlin.math.PI
import kotlin.math.sin

/**
 * Custom view for the centre play/pause button that morphs between a play
 * triangle and pause bars; with a non-zero [value] it draws a seek-step icon instead.
 *
 * The morph is done by interpolating between two fixed quad shapes:
 *   • paused (progress = 0f) — play triangle
 *   • playing (progress = 1f) — two pause bars
 */
class PlayPauseIconView(context: PlayerActivity, value: Int) : View(context) {

    /**
     * 0 is the triangle and 1 is the bars. The overshoot interpolator can push it slightly past
     * either end.
     */
    private var morphProgress: Float = 0f
    private var animator: ValueAnimator? = null
    private var isPlaying: Boolean = false
    private var showRing: Boolean = false
    /**
     * Set by performClick; the ripple is drawn for 500 ms after it.
     */
    private var rippleStartTime: Long = 0L
    /**
     * Drives the 480 ms tilt and the 1020 ms total label.
     */
    private var lastChangeTime: Long = 0L
    var value: Int = value
        private set
    /**
     * Running total shown in the "+N" or "−N" label.
     */
    private var accumulatedDelta: Int = 0
    fun changeValue(value: Int) {
        val now = SystemClock.uptimeMillis()
        // Repeated presses with the same value within 800 ms add up.
        accumulatedDelta = if (value == this.value && now - lastChangeTime < 800L) {
            // Each press is compared with the previous one, so pressing 10 three times about 500
            // ms apart gives 10, 20, then 30. A different value or a longer gap starts again from
            // |value|.
            accumulatedDelta + Math.abs(value)
        } else {
            Math.abs(value)
        }
        this.value = value
        lastChangeTime = now
        invalidate()
    }

    /** The controls' double-tap seek hint (PlayerGestureCallback, SeekGestureHandler) shows the step. */
    fun showFeedback(seconds: Int) = changeValue(seconds)

    /**
     * Drawn icon size in dp, independent of the view's layout size.
     */
    var iconSize: Float = 58f
        set(value) { field = value; invalidate() }

    /**
     * Converts dp values to pixels throughout onDraw.
     */
    private val density: Float = context.resources.displayMetrics.density
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path = Path()
    private val bounds: RectF = RectF()

    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * The morph animates only when playing actually changes. It starts from the current
     * morphProgress, so reversing mid-animation carries on smoothly. When the view is hidden or
     * animators are off, it jumps straight to the target.
     */
    fun setPlayingState(playing: Boolean, paused: Boolean) {
        if (isPlaying != playing) {
            isPlaying = playing
            animator?.cancel()
            val target = if (playing) 1f else 0f
            if (isShown && ValueAnimator.areAnimatorsEnabled()) {
                animator = ValueAnimator.ofFloat(morphProgress, target).apply {
                    duration = 320L
                    interpolator = OvershootInterpolator(0.5f)
                    addUpdateListener { valueAnimator ->
                        morphProgress = valueAnimator.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            } else {
                morphProgress = target
            }
        }
        // The ring flag and the description are refreshed on every call, even when playing did not
        // change.
        showRing = paused
        contentDescription = context.getString(if (playing) R.string.desc_pause else R.string.desc_play)
        invalidate()
    }

    /**
     * Snaps to the final shape and full scale, so a view that is reattached never appears
     * mid-morph or pressed.
     */
    override fun onDetachedFromWindow() {
        animator?.cancel()
        morphProgress = if (isPlaying) 1f else 0f
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        val animated = ValueAnimator.areAnimatorsEnabled()
        canvas.save()
        val p = paint
        p.color = Color.WHITE
        p.shader = null

        val localValue = this.value
        val b = bounds
        val tri = path
        val d = density

        if (localValue == 0) {
            // The ring's bounding square is 86% of the smaller side, centred.
            val size = minOf(width, height) * 0.86f
            val icon = size / 2f
            if (showRing) {
                p.style = Paint.Style.STROKE
                p.strokeWidth = maxOf(2f, iconSize * 0.065f) * d
                p.strokeCap = Paint.Cap.ROUND

                b.set(
                    width / 2f - icon, height / 2f - icon,
                    width / 2f + icon, height / 2f + icon,
                )

                p.alpha = 51 // 0.20f
                canvas.drawOval(b, p)

                p.alpha = 255 // 1.00f
                // The start angle makes a full turn every 900 ms, or stays at the top when
                // animations are off. The sweep of 100.8° covers 28% of the circle.
                canvas.drawArc(b, if (animated) (now % 900L) / 900f * 360f else -90f, 100.8f, false, p)
            }

            // wave runs from 0 to 1 over 500 ms. At 250 ms the radius is 0.875 of half the smaller
            // side and the alpha is 76.
            val wave = (now - rippleStartTime) / 500f
            if (animated && wave in 0f..1f) {
                p.style = Paint.Style.STROKE
                p.strokeWidth = 1.5f * d
                p.alpha = ((1f - wave) * 153).toInt() // 0.6f..0f
                val half = minOf(width, height) / 2f
                canvas.drawCircle(width / 2f, height / 2f, half * (0.6f + wave * 0.55f), p)
            }

            // The icon square in pixels: 58 dp at density 2 gives 116 px, centred through ox and
            // oy.
            val px = iconSize * d
            val ox = (width - px) / 2f
            val oy = (height - px) / 2f
            canvas.save()
            canvas.translate(ox, oy)

            // Interpolated quad path every frame
            p.alpha = 255
            p.color = Color.WHITE
            tri.reset()

            // Two quads of four vertices each. idx = v*2 + bar*8 selects the x value and idx+1 the
            // y value; for example, bar 1 at vertex 2 reads entries 12 and 13.
            var bar = 0
            while (bar < 2) {
                var v = 0
                while (v < 4) {
                    val idx = v * 2 + bar * 8
                    // Clamping limits the overshoot so the shape distorts only slightly.
                    val x = (MORPH_START[idx] + (MORPH_END[idx] - MORPH_START[idx]) * morphProgress.coerceIn(-0.05f, 1.05f)) * px
                    val iy = idx + 1
                    val y = (MORPH_START[iy] + (MORPH_END[iy] - MORPH_START[iy]) * morphProgress.coerceIn(-0.05f, 1.05f)) * px

                    if (v == 0) tri.moveTo(x, y) else tri.lineTo(x, y)
                    v++
                }
                tri.close()
                bar++
            }

            p.style = Paint.Style.FILL_AND_STROKE
            p.strokeJoin = Paint.Join.ROUND
            p.strokeCap = Paint.Cap.ROUND
            // The thick round-joined stroke rounds the corners of the filled quads.
            p.strokeWidth = 0.116f * px
            p.setShadowLayer(8f * d, 0f, 0f, 0x73000000)
            canvas.drawPath(tri, p)
            p.clearShadowLayer()

            canvas.restore()

        } else {
            val iconPx = iconSize * d
            val cx = width / 2f
            // The centre is moved 2 dp down from the view's middle.
            val cy = (height / 2f) + (2f * d)
            val age = (now - lastChangeTime) / 1000f
            // A sine bell over 480 ms peaks at 28° at 240 ms, tilting toward the sign of the
            // value.
            val tilt: Float = if (animated && age < 0.48f) {
                val dir = if (localValue > 0) 1f else -1f
                val bell = sin(age / 0.48f * PI).toFloat()
                28f * bell * dir
            } else {
                0f
            }
            canvas.save()
            canvas.rotate(tilt, cx, cy)
            val r = iconPx * 0.45f
            p.alpha = if (isEnabled) 255 else 90
            p.style = Paint.Style.STROKE
            p.strokeWidth = 2.2f * d
            p.strokeCap = Paint.Cap.ROUND
            p.strokeJoin = Paint.Join.ROUND
            b.set(cx - r, cy - r, cx + r, cy + r)
            // The arc leaves a gap near the top, where the arrowhead is drawn.
            canvas.drawArc(b, -68f, 290f, false, p)
            val dir = if (localValue > 0) 1f else -1f
            canvas.save()
            // For negative values the arrowhead is mirrored about the centre so it points the
            // other way. The arc was drawn before this, so it is not mirrored.
            if (dir < 0f) canvas.scale(-1f, 1f, cx, cy)
            tri.reset()
            tri.moveTo(cx + iconPx * 0.10f, cy - iconPx * 0.65f)
            tri.lineTo(cx + iconPx * 0.30f, cy - iconPx * 0.45f)
            tri.lineTo(cx + iconPx * 0.08f, cy - iconPx * 0.25f)
            canvas.drawPath(tri, p)
            canvas.restore()
            p.style = Paint.Style.FILL
            p.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            p.textAlign = Paint.Align.CENTER
            p.textSize = iconPx * 0.43f
            canvas.drawText(Math.abs(value).toString(), cx, cy + iconPx * 0.17f, p)
            // This restore undoes the rotation, so the total label is drawn upright.
            canvas.restore()
            if (age < 1.02f) {
                // Fully opaque until 0.8 s, then fading linearly to 0 at 1.02 s. At 0.91 s the
                // alpha is 127.
                p.alpha = ((((1.02f - age) / 0.22f).coerceIn(0f, 1f)) * 255).toInt()
                p.textSize = 14f * d
                // Placed above the icon and to the side the arrow points.
                canvas.drawText((if (localValue > 0) "+" else "−") + accumulatedDelta, cx + dir * iconPx * 0.60f, cy - iconPx * 0.85f, p)
            }
        }
        canvas.restore()
        // Another frame is requested only while animations are enabled and the ring is spinning,
        // the ripple is under 500 ms old, or the label is still fading. After that, drawing waits
        // for the next invalidate.
        if (animated && ((showRing && localValue == 0) || now - rippleStartTime < 500L || now - lastChangeTime < 1020L)) postInvalidateOnAnimation()
    }

    /**
     * Press shrinks the view to 0.88, and release or cancel restores it. The duration is 0 when
     * animations are disabled. super still handles the event, so click detection goes on.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isClickable) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            animate().cancel()
            animate()
                .scaleX(if (event.actionMasked == MotionEvent.ACTION_DOWN) 0.88f else 1f)
                .scaleY(if (event.actionMasked == MotionEvent.ACTION_DOWN) 0.88f else 1f)
                .setDuration(if (ValueAnimator.areAnimatorsEnabled()) 160L else 0L)
                .start()
        }
        return super.onTouchEvent(event)
    }

    /**
     * With value 0 a click starts the ripple. Otherwise it repeats changeValue with the current
     * value, so quick clicks add to the running total.
     */
    override fun performClick(): Boolean {
        val clickTime = SystemClock.uptimeMillis()
        if (value == 0) {
            rippleStartTime = clickTime
        } else {
            changeValue(value)
        }
        invalidate()
        super.performClick()
        return true
    }

    companion object {
        // Play triangle (start) and pause bars (end) as fractions of the icon size.
        private val MORPH_START = floatArrayOf(
            0.2447f, 0.1417f,  0.5000f, 0.2915f,  0.5000f, 0.7085f,  0.2447f, 0.8583f,
            0.5000f, 0.2915f,  0.8556f, 0.5000f,  0.8556f, 0.5000f,  0.5000f, 0.7085f,
        )
        /**
         * Both arrays must hold 16 entries in the same vertex order, because onDraw pairs them
         * index by index. The triangle's right quad repeats its tip vertex so that it still has
         * four points.
         */
        private val MORPH_END = floatArrayOf(
            0.2597f, 0.1547f,  0.3837f, 0.1547f,  0.3837f, 0.8453f,  0.2597f, 0.8453f,
            0.6147f, 0.1547f,  0.7370f, 0.1547f,  0.7370f, 0.8453f,  0.6147f, 0.8453f,
        )
    }
}
