/*
 * Draws a rounded pill holding three play chevrons and the current speed label, and sizes itself
 * to fit them. onMeasure and onDraw share the same dp-derived metrics, so the text drawn at textX
 * lands exactly where the measured width leaves room for it. While playing, each frame computes a
 * phase from uptime and schedules the next frame, which keeps the pulse going with no animator
 * object.
 */
package com.melrelio.app.ui.player

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import app.util.PlayerSettings
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * Pill-shaped speed indicator holding three white play chevrons plus the
 * current speed text. While [playing], the chevrons pulse left-to-right
 * with a cycle that gets shorter as [speed] grows.
 *
 * Sizes are expressed in dp and converted to px at construction so the
 * pill scales sensibly across density buckets.
 */
class SpeedIndicatorView(context: PlayerActivity) : View(context) {

    /**
     * Changing the speed changes the label width, so the view is both re-measured and redrawn;
     * setting the same value does nothing.
     */
    @set:JvmName("assignSpeed")
    var speed: Float = 1f
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }

    @set:JvmName("assignPlaying")
    var playing: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /** The "speed status badge" setting, read when the player opens. */
    private val shown = PlayerSettings.getPreferences(context).getBoolean("shows_speed_status_badge", true)

    /** The controls' state update (PlayerStateCallback): the pill shows only off the normal speed, and only with the setting. */
    fun setSpeed(value: Float) {
        speed = value
        visibility = if (shown && value != 1f) VISIBLE else GONE
    }

    fun setPlaying(value: Boolean) {
        playing = value
    }

    private val density = resources.displayMetrics.density
    /**
     * Screens whose smallest width is at least 600dp get the larger set of sizes below.
     */
    private val isTablet = resources.configuration.smallestScreenWidthDp >= 600
    private val baseHeight = (if (isTablet) 34f else 30f) * density
    private val padding = (if (isTablet) 14f else 12f) * density
    private val iconSize = (if (isTablet) 12.5f else 11f) * density
    /**
     * Neighbouring chevrons overlap: each starts 0.82 icon widths after the previous one.
     */
    private val iconSpacing = iconSize * 0.82f
    private val gap = (if (isTablet) 7f else 6f) * density

    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = (if (isTablet) 14.5f else 13f) * density
        typeface = Typeface.create("sans-serif", Typeface.BOLD)
        fontFeatureSettings = "tnum"
        textAlign = Paint.Align.LEFT
    }

    private val trianglePath = Path()

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        val text = PlayerSettings.formatSpeedLabel(speed)
        // Two spacings plus one full icon; with the phone icon size of 11dp this is 11 × 0.82 × 2
        // + 11 ≈ 29dp.
        val chevronsWidth = iconSpacing * 2 + iconSize
        val textWidth = textPaint.measureText(text)
        val widthPadding = padding * 2
        // Padding on both sides, then chevrons, gap and text, which is the same horizontal order
        // onDraw lays out.
        val measuredW = (widthPadding + chevronsWidth + gap + textWidth).roundToInt()
        setMeasuredDimension(
            resolveSize(measuredW, wSpec),
            resolveSize(baseHeight.roundToInt(), hSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f

        // Background pill — translucent black, white hairline.
        shapePaint.style = Paint.Style.FILL
        shapePaint.color = 0x66000000
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, shapePaint)

        shapePaint.style = Paint.Style.STROKE
        // The hairline is one dp wide and its rect is inset by half a dp, so the stroke stays
        // fully inside the view bounds.
        shapePaint.strokeWidth = density
        shapePaint.color = 0x1FFFFFFF
        val half = density / 2f
        canvas.drawRoundRect(half, half, width - half, height - half, radius, radius, shapePaint)

        // Animation phase. Clamp the period to a sane range so very
        // small or very large speeds still produce a watchable cycle.
        val safeSpeed = speed.coerceAtLeast(0.01f)
        // Worked values: speed 1 gives 1.2s, speed 2 gives 0.6s, speed 4 gives 0.3s raised to
        // 0.45s, and speed 0.25 gives 4.8s cut to 2.4s.
        val cycleSeconds = (1.2 / safeSpeed).coerceIn(0.45, 2.4)
        val phase = (SystemClock.uptimeMillis() / 1000.0) / cycleSeconds
        // The pulse stops when the system has disabled animations, even while playing.
        val shouldAnimate = playing && ValueAnimator.areAnimatorsEnabled()

        // Play triangles inscribed in an (iconSize x iconSize) box. While
        // animating, each one's opacity follows a cosine shifted by a third
        // of the cycle, so the brightest tone moves left-to-right.
        val top = (height - iconSize) / 2f
        for (i in 0 until 3) {
            // Either branch keeps opacity within 0.3–1.0. At rest, the values rise by index:
            // 0.533, 0.767 and 1.0.
            val opacity = if (shouldAnimate) {
                // Subtracting i/3 delays each chevron's peak by a third of the cycle relative to
                // its left neighbour.
                val t = phase - (i / 3.0)
                val w = (cos(t * 2.0 * Math.PI) * 0.5 + 0.5) * 0.7
                w + 0.3
            } else {
                (i + 1) * 0.7 / 3.0 + 0.3
            }
            // Each chevron's triangle is built from fixed fractions of its iconSize box, offset by
            // its spacing.
            val left = padding + i * iconSpacing
            val alpha = (opacity * 255).roundToInt()
            trianglePath.reset()
            trianglePath.moveTo(left + iconSize * 0.2447f, top + iconSize * 0.1417f)
            trianglePath.lineTo(left + iconSize * 0.8556f, top + iconSize * 0.5f)
            trianglePath.lineTo(left + iconSize * 0.2447f, top + iconSize * 0.8583f)
            trianglePath.close()
            shapePaint.style = Paint.Style.FILL_AND_STROKE
            shapePaint.strokeJoin = Paint.Join.ROUND
            shapePaint.strokeCap = Paint.Cap.ROUND
            shapePaint.strokeWidth = iconSize * 0.116f
            shapePaint.color = Color.WHITE
            shapePaint.alpha = alpha
            canvas.drawPath(trianglePath, shapePaint)
        }

        // Speed text — vertically centred, anchored to the right of
        // the chevron cluster.
        val text = PlayerSettings.formatSpeedLabel(speed)
        // Equals padding + chevronsWidth + gap from onMeasure, so the text starts right after the
        // gap.
        val textX = iconSpacing * 2 + (padding + iconSize) + gap
        // Offsets the baseline by half of ascent plus descent so the glyphs sit centred vertically
        // rather than resting on the midline.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, textX, baseline, textPaint)

        // Only this call keeps the animation running, so frames stop once playing turns false and
        // the view is next drawn.
        if (shouldAnimate) postInvalidateOnAnimation()
    }
}
