/*
 * Custom view that paints a faint track and then a filled segment chosen by state. The animator
 * moves shimmerPhase from 0 to 1 every 1.2 s and invalidates on each frame. onDraw turns that
 * phase, or progress, into start and end x positions, and detaching cancels the animator.
 */
package app.iptv.ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Rounded progress pill: a sliding band for [ProgressState.INDETERMINATE], the filled [progress]
 * fraction for [ProgressState.PROGRESS] and a full bar for [ProgressState.FINISHED].
 */
class ShimmerProgressView(context: IptvEditActivity) : View(context) {
    var state = ProgressState.PROGRESS
    var progress = 0f
    var shimmerPhase = 0f

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            shimmerPhase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val radius = height / 2f

        // The paint is reused across frames, so the gradient from the last draw is cleared before
        // the solid track.
        paint.shader = null
        paint.color = withAlpha(0.12f, context.getTextColor(false))
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, paint)

        // For width 200, phase 0.5 gives 65 to 135, and phase 0 gives -70 to 0, which draws
        // nothing.
        val (start, end) = when (state) {
            // A band 35% of the width sweeping in from just past the left edge
            ProgressState.INDETERMINATE ->
                (shimmerPhase * 1.35f - 0.35f) * width to (shimmerPhase * 1.35f - 0.35f + 0.35f) * width
            ProgressState.PROGRESS -> 0f to progress * width
            ProgressState.FINISHED -> 0f to width
        }
        // Skips an empty or inverted segment, such as progress 0 or phase 0.
        if (end <= start) return

        canvas.save()
        // Keeps the band inside the view when it overhangs the left edge at low phases.
        canvas.clipRect(0f, 0f, width, height)
        if (state == ProgressState.FINISHED) {
            // A solid color applies here because the shader was cleared above.
            paint.color = context.getColor(R.color.surface_border)
        } else {
            paint.shader = LinearGradient(
                0f, 0f, width, 0f,
                context.getColor(R.color.surface_card), context.getColor(R.color.shimmer_end),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRoundRect(start, 0f, end, height, radius, radius, paint)
        canvas.restore()
    }
}
