/*
 * Paints a faint rounded track in the theme text colour, then a bar over it whose extent depends
 * on state: for PROGRESS, a 35%-wide window slid by the animator; for FINISHED, a bar sized by
 * progress as a fraction of width; for ERROR, the full width. The animator only writes sweepPhase
 * and invalidates, so each frame is worked out entirely in onDraw.
 */
package app.iptv.ui

import android.view.View
import app.media2.getThemeTextColor
import app.media2.withAlpha
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Thin progress strip. PROGRESS loops a gradient sweep; the other states draw
 * a bar from the left edge, in green once FINISHED.
 */
class GradientProgressView(context: IptvEditActivity) : View(context) {
    var state: ProgressState = ProgressState.PROGRESS

    var progress: Float = 0f

    var sweepPhase: Float = 0f

    val paint =
        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    val animator =
        android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            repeatCount = android.animation.ValueAnimator.INFINITE
            addUpdateListener {
                sweepPhase = it.animatedValue as Float
                invalidate()
            }
        }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val radius = h / 2f
        // Both passes share one paint, so the previous frame's gradient must be cleared before the
        // track is drawn.
        paint.shader = null
        paint.color = withAlpha(0.12f, getThemeTextColor(context, isTv = false))
        canvas.drawRoundRect(0f, 0f, w, h, radius, radius, paint)

        val barStart: Float
        val barEnd: Float
        when (state) {
            ProgressState.PROGRESS -> {
                val sweepWidth = 0.35f
                // Phase 0 gives -0.35w to 0, phase 0.5 gives 0.325w to 0.675w, and phase 1 gives w
                // to 1.35w, so the sweep enters and leaves fully hidden.
                val offset = (sweepPhase * (1f + sweepWidth)) - sweepWidth
                barStart = offset * w
                barEnd = (offset + sweepWidth) * w
            }
            ProgressState.FINISHED -> {
                barStart = 0f
                barEnd = w * progress
            }
            ProgressState.ERROR -> {
                barStart = 0f
                barEnd = w
            }
        }
        // An empty bar, such as FINISHED with progress 0, draws nothing. Returning before save
        // keeps save and restore paired.
        if (barEnd <= barStart) return
        canvas.save()
        // Clips the parts of the sweep that lie beyond either edge.
        canvas.clipRect(0f, 0f, w, h)
        if (state == ProgressState.FINISHED) {
            paint.color = context.getColor(R.color.green)
        } else {
            // The gradient spans the whole view, not the bar, so a moving sweep shows the slice of
            // colour under it.
            paint.shader =
                android.graphics.LinearGradient(
                    0f,
                    0f,
                    w,
                    0f,
                    context.getColor(R.color.mobile_app_title),
                    context.getColor(R.color.mobile_action_play_start),
                    android.graphics.Shader.TileMode.CLAMP,
                )
        }
        canvas.drawRoundRect(barStart, 0f, barEnd, h, radius, radius, paint)
        canvas.restore()
    }
}
