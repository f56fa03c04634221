/*
 * Draws one round player button that is either a play/pause toggle (seekSeconds is zero) or a
 * seek-by-N-seconds button whose sign gives the direction. Three ValueAnimators drive the
 * play-to-pause morph, the press shrink and the dimming while playing, and applyTransform
 * multiplies their scale and alpha factors. The tap ripple, spinning ring, seek wobble and
 * floating +N label are instead computed from uptime inside onDraw, which keeps posting frames
 * until they end. The owner reports playback and pressed state through setPlayingState, while taps
 * reach performClick through the framework's touch handling.
 */
package com.melrelio.app.ui.player

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.melrelio.app.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class SeekIndicatorView(activity: PlayerActivity, seekSeconds: Int) : View(activity) {
    /**
     * Converts the dp values used in onDraw (iconSize, stroke widths, shadow radii, label rise) to
     * pixels.
     */
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val bounds = RectF()
    /**
     * mutate gives this view its own drawable state, so setting alpha in onDraw does not change
     * other users of the same resource.
     */
    private val rewindIcon: Drawable? = activity.getDrawable(R.drawable.ic_player_seek_rewind)?.mutate()
    private val forwardIcon: Drawable? = activity.getDrawable(R.drawable.ic_player_seek_forward)?.mutate()
    /**
     * 0 draws the play shape and 1 draws the pause bars; the overshoot interpolator can push it
     * slightly past either end for a moment.
     */
    private var playProgress = 0f
    private var playing = false
    private var pressed = false
    private var deemphasizeScale = 1f
    private var deemphasizeAlpha = 1f
    private var pressScale = 1f
    private var pressAlpha = 1f
    private var progressAnimator: ValueAnimator? = null
    private var deemphasizeAnimator: ValueAnimator? = null
    private var pressAnimator: ValueAnimator? = null
    /**
     * Start time of the play/pause tap ripple; lastSeekTime below starts the wobble and floating
     * label, and accumulatedSeconds is the total that label shows.
     */
    private var lastTapTime = 0L
    private var lastSeekTime = 0L
    private var accumulatedSeconds = 0
    /**
     * Zero selects play/pause mode, the sign selects the rewind or forward icon and label side,
     * and assigning the same value does nothing, not even a redraw.
     */
    var seekSeconds: Int = seekSeconds
        set(value) {
            if (field == value) return
            field = value
            updateContentDescription()
            invalidate()
        }
    /**
     * Given in dp and multiplied by density when drawn; seek mode draws its icon in a box 1.2
     * times this size.
     */
    var iconSize: Float = 58f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Takes effect immediately without animation.
     */
    var deemphasizeWhilePlaying: Boolean = true
        set(value) {
            field = value
            animateDeemphasis(animated = false)
        }

    init {
        // Needed so the framework's onTouchEvent turns a tap into performClick.
        isClickable = true
        isFocusable = true
        updateContentDescription()
    }

    override fun performClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        // A play/pause tap only restarts the ripple here; super.performClick below then notifies
        // any click listener.
        if (seekSeconds == 0) {
            lastTapTime = now
        } else {
            registerSeek(seekSeconds)
        }
        invalidate()
        super.performClick()
        // Reports the click as handled even when no listener is set.
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When not clickable, no press animation runs and the event is not consumed.
        if (!isClickable) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> animatePressed(true)
            // UP and CANCEL both release, so a gesture cancelled mid-press does not leave the
            // button shrunk.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> animatePressed(false)
        }
        return super.onTouchEvent(event)
    }

    private fun registerSeek(seconds: Int) {
        val now = SystemClock.uptimeMillis()
        // Example with seekSeconds 10: taps at 0, 500 and 1000 ms show 10, 20 and 30; a tap at
        // 1900 ms (900 ms after the last) starts again at 10, because the gap is measured from the
        // previous seek, not the first.
        val stackable = seconds == seekSeconds && now - lastSeekTime < 800L
        accumulatedSeconds = if (stackable) accumulatedSeconds + abs(seconds) else abs(seconds)
        seekSeconds = seconds
        lastSeekTime = now
        invalidate()
    }

    private fun updateContentDescription() {
        val seconds = abs(seekSeconds)
        if (seekSeconds == 0) return
        contentDescription = if (seekSeconds < 0) {
            context.getString(R.string.player_seek_backward_seconds, seconds)
        } else {
            context.getString(R.string.player_seek_forward_seconds, seconds)
        }
    }

    /**
     * Shrinks to 0.88 scale and 0.75 alpha while held and returns to 1 on release.
     */
    private fun animatePressed(isPressed: Boolean) {
        val targetScale = if (isPressed) 0.88f else 1f
        val targetAlpha = if (isPressed) 0.75f else 1f
        // Cancelling first leaves one animation writing pressScale, and the start values are read
        // after it, so a release mid-press reverses from the current size.
        pressAnimator?.cancel()
        // With system animations turned off, jump straight to the target.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            pressScale = targetScale
            pressAlpha = targetAlpha
            applyTransform()
            return
        }

        val fromScale = pressScale
        val fromAlpha = pressAlpha
        pressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 160L
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction
                pressScale = fromScale + (targetScale - fromScale) * fraction
                pressAlpha = fromAlpha + (targetAlpha - fromAlpha) * fraction
                applyTransform()
            }
            start()
        }
    }

    /**
     * Deemphasis and press factors multiply: a dimmed button at 0.84 that is also pressed at 0.88
     * scales to 0.7392, with alpha 0.70 × 0.75 = 0.525.
     */
    private fun applyTransform() {
        scaleX = deemphasizeScale * pressScale
        scaleY = deemphasizeScale * pressScale
        alpha = deemphasizeAlpha * pressAlpha
    }

    /**
     * isPressed here is stored apart from the touch press and only affects the deemphasis and the
     * spinning ring drawn in play/pause mode.
     */
    fun setPlayingState(isPlaying: Boolean, isPressed: Boolean) {
        val playingChanged = playing != isPlaying
        val pressedChanged = pressed != isPressed
        if (playingChanged) {
            playing = isPlaying
            progressAnimator?.cancel()
            val targetProgress = if (isPlaying) 1f else 0f
            // Off screen or with animations off, the value jumps so the next draw already shows
            // the final shape.
            if (isShown && ValueAnimator.areAnimatorsEnabled()) {
                // Starting from the current playProgress lets a reversal mid-morph continue from
                // the shape on screen; the 0.5 overshoot carries the value a little past the
                // target before it settles.
                progressAnimator = ValueAnimator.ofFloat(playProgress, targetProgress).apply {
                    duration = 320L
                    interpolator = OvershootInterpolator(0.5f)
                    addUpdateListener {
                        playProgress = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            } else {
                playProgress = targetProgress
            }
        }
        // Stored on every call so the ring in onDraw follows it.
        pressed = isPressed
        if (seekSeconds == 0) {
            contentDescription = context.getString(
                if (isPlaying) R.string.player_pause else R.string.player_play,
            )
            // Runs only when something changed, so repeated calls with the same state do not
            // restart the dimming animation.
            if (playingChanged || pressedChanged) animateDeemphasis(animated = isShown)
        }
        invalidate()
    }

    /** The controls' state update (PlayerStateCallback): the play/pause shape follows playback. */
    fun update(playing: Boolean, showNext: Boolean) = setPlayingState(playing, false)

    private fun animateDeemphasis(animated: Boolean) {
        // Seek buttons, and play/pause buttons with dimming turned off, always stay at full size
        // and opacity.
        if (seekSeconds != 0 || !deemphasizeWhilePlaying) {
            deemphasizeScale = 1f
            deemphasizeAlpha = 1f
            applyTransform()
            return
        }
        // Dimmed (0.84 scale, 0.70 alpha) only while playing and not pressed.
        val deemphasized = playing && !pressed
        val targetScale = if (deemphasized) 0.84f else 1f
        val targetAlpha = if (deemphasized) 0.70f else 1f
        deemphasizeAnimator?.cancel()
        if (!animated || !ValueAnimator.areAnimatorsEnabled()) {
            deemphasizeScale = targetScale
            deemphasizeAlpha = targetAlpha
            applyTransform()
            return
        }
        val fromScale = deemphasizeScale
        val fromAlpha = deemphasizeAlpha
        deemphasizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction
                deemphasizeScale = fromScale + (targetScale - fromScale) * fraction
                deemphasizeAlpha = fromAlpha + (targetAlpha - fromAlpha) * fraction
                applyTransform()
            }
            start()
        }
    }

    /**
     * Cancelled animators stop mid-way, so playProgress is snapped to its end state and the press
     * factors are reset, making a reattached view show the correct shape at full size.
     */
    override fun onDetachedFromWindow() {
        progressAnimator?.cancel()
        deemphasizeAnimator?.cancel()
        pressAnimator?.cancel()
        playProgress = if (playing) 1f else 0f
        pressScale = 1f
        pressAlpha = 1f
        applyTransform()
        super.onDetachedFromWindow()
    }

    /**
     * Save/restore pairs are nested: the outer one wraps everything and each branch saves again
     * for its translate or rotate. The single paint is shared, so each section sets its own style,
     * color, alpha and shadow.
     */
    override fun onDraw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        val animated = ValueAnimator.areAnimatorsEnabled()
        canvas.save()
        paint.color = Color.WHITE
        paint.shader = null
        val scale = density
        val centerX = width / 2f
        val centerY = height / 2f

        if (seekSeconds == 0) {
            // 86% of the smaller side as a diameter: a 100×100 px view gives radius 43.
            val radius = min(width, height) * 0.86f / 2f
            if (pressed) {
                val strokeWidth = max(2f, iconSize * 0.065f) * scale
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.strokeCap = Paint.Cap.ROUND
                bounds.set(
                    centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius,
                )
                // A faint full-circle track at alpha 51 of 255, then an opaque arc over it.
                paint.alpha = 51
                canvas.drawOval(bounds, paint)
                paint.alpha = 255
                // The arc turns once every 900 ms and sweeps 100.8°, 28% of the circle; with
                // animations off it sits still, starting at the top (-90°).
                val arcStart = if (animated) (now % 900L) / 900f * 360f else -90f
                canvas.drawArc(bounds, arcStart, 100.8f, false, paint)
            }

            // Runs 0 to 1 over the 500 ms after a tap; outside that range no ring is drawn. At 250
            // ms it is 0.5, giving alpha 76 and a radius of 0.875 of half the smaller side.
            val tapProgress = (now - lastTapTime) / 500f
            if (animated && tapProgress in 0f..1f) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1.5f * scale
                paint.alpha = ((1f - tapProgress) * 153f).toInt()
                canvas.drawCircle(
                    centerX,
                    centerY,
                    (0.60f + tapProgress * 0.55f) * (min(width, height) / 2f),
                    paint,
                )
            }

            val size = iconSize * scale
            canvas.save()
            // Centers a square of size px; the path points are fractions of that size.
            canvas.translate((width - size) / 2f, (height - size) / 2f)
            paint.alpha = 255
            paint.color = Color.WHITE
            path.reset()
            for (bar in 0..1) {
                for (point in 0..3) {
                    // Each bar has 4 points of 2 floats, so bar 1 starts at index 8, point × 2
                    // picks the x and the next index the y.
                    val offset = bar * 8 + point * 2
                    // Each vertex moves in a straight line from the play shape to the pause shape;
                    // clamping progress to -0.05..1.05 limits how far the overshoot can push the
                    // shape.
                    val x = (pathStartPoints[offset] +
                        (pathEndPoints[offset] - pathStartPoints[offset]) *
                        playProgress.coerceIn(-0.05f, 1.05f)) * size
                    val y = (pathStartPoints[offset + 1] +
                        (pathEndPoints[offset + 1] - pathStartPoints[offset + 1]) *
                        playProgress.coerceIn(-0.05f, 1.05f)) * size
                    if (point == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()
            }
            // Filling and also stroking with a wide round-joined stroke (11.6% of the icon size)
            // rounds the corners of the quads.
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = size * 0.116f
            paint.setShadowLayer(8f * scale, 0f, 0f, 0x73000000)
            canvas.drawPath(path, paint)
            paint.clearShadowLayer()
            canvas.restore()
        } else {
            val iconBoxSize = iconSize * 1.2f * scale
            val elapsed = (now - lastSeekTime) / 1000f
            val duration = 0.48f
            val direction = if (seekSeconds > 0) 1f else -1f
            // Half a sine wave: the tilt peaks at 28° after 0.24 s and is back to 0 at 0.48 s,
            // positive for forward and negative for rewind.
            val rotation = if (animated && elapsed < duration) {
                sin(elapsed / duration * PI).toFloat() * 28f * direction
            } else {
                0f
            }
            // Falls to 90 only when the view is disabled yet still clickable.
            val contentAlpha = if (isEnabled || !isClickable) 255 else 90
            canvas.save()
            canvas.rotate(rotation, centerX, centerY)

            val icon = if (seekSeconds < 0) rewindIcon else forwardIcon
            icon?.let { drawable ->
                val half = (iconBoxSize / 2f).roundToInt()
                val left = (centerX - half).roundToInt()
                val top = (centerY - half).roundToInt()
                drawable.setBounds(left, top, left + half * 2, top + half * 2)
                drawable.alpha = contentAlpha
                drawable.draw(canvas)
            }

            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            paint.alpha = contentAlpha
            paint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            // Tabular figures give every digit the same width.
            paint.fontFeatureSettings = "tnum"
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = iconBoxSize * 0.34f
            paint.setShadowLayer(4f * scale, 0f, 1f * scale, 1493172224)
            // Subtracting half of ascent plus descent centers the glyphs on centerY; the small
            // fraction of the box height shifts them slightly down.
            val textY = centerY + iconBoxSize * 0.045833334f -
                (paint.descent() + paint.ascent()) / 2f
            // Only the digits are drawn; the icon shows the direction.
            canvas.drawText(abs(seekSeconds).toString(), centerX, textY, paint)
            paint.clearShadowLayer()
            canvas.restore()

            val floatingLifetime = 1.02f
            if (elapsed < floatingLifetime) {
                // fade stays 1 until the last 0.22 s and then falls to 0: at 0.91 s it is 0.5,
                // alpha 127. rise lifts the label by up to 6 dp over its lifetime.
                val fade = ((floatingLifetime - elapsed) / 0.22f).coerceIn(0f, 1f)
                val rise = (elapsed / floatingLifetime).coerceIn(0f, 1f)
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
                paint.alpha = (255f * fade).toInt()
                paint.textSize = 15f * scale
                paint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                paint.fontFeatureSettings = "tnum"
                paint.textAlign = Paint.Align.CENTER
                paint.setShadowLayer(4f * scale, 0f, 1f * scale, 1711276032)
                // A Unicode minus sign, not the hyphen.
                val sign = if (seekSeconds > 0) "+" else "\u2212"
                // Shows the stacked total, offset 0.45 box widths toward the seek side and 0.62
                // box heights above center.
                canvas.drawText(
                    "$sign$accumulatedSeconds",
                    centerX + direction * iconBoxSize * 0.45f,
                    centerY - iconBoxSize * 0.62f - rise * 6f * scale,
                    paint,
                )
                paint.clearShadowLayer()
            }
        }
        canvas.restore()
        // These effects have no animator, so onDraw asks for the next frame while any is still
        // running: the ring while pressed, the ripple for 500 ms, the wobble and label for 1020
        // ms, which matches floatingLifetime.
        val hasActiveAnimation =
            (
                animated && (
                    (pressed && seekSeconds == 0) ||
                        now - lastTapTime < 500L
                    )
                ) ||
                now - lastSeekTime < 1020L
        if (hasActiveAnimation) postInvalidateOnAnimation()
    }

    private companion object {
        // Vertices (x, y pairs, two quads) of the play shape, relative to the icon size.
        val pathStartPoints = floatArrayOf(
            0.2447f, 0.1417f, 0.5f, 0.2915f, 0.5f, 0.7085f, 0.2447f, 0.8583f,
            0.5f, 0.2915f, 0.8556f, 0.5f, 0.8556f, 0.5f, 0.5f, 0.7085f,
        )

        // Vertices of the two pause bars that the play shape morphs into.
        val pathEndPoints = floatArrayOf(
            0.2597f, 0.1547f, 0.3837f, 0.1547f, 0.3837f, 0.8453f, 0.2597f, 0.8453f,
            0.6147f, 0.1547f, 0.737f, 0.1547f, 0.737f, 0.8453f, 0.6147f, 0.8453f,
        )
    }
}
