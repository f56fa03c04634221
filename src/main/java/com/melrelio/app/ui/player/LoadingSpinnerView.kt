/*
 * Custom view that draws a circular progress ring: a faint full oval as the track and an opaque
 * arc for progress, both in the controls text color. When progress is at or below 0.01, it draws
 * the tinted launcher icon across the whole view instead. Setting progress does not itself trigger
 * a redraw.
 */
package com.melrelio.app.ui.player

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import com.melrelio.app.R

internal class LoadingSpinnerView(context: PlayerActivity) : View(context) {
    var progress: Float = 1f
    private val density: Float = resources.displayMetrics.density
    private val color: Int
    private val icon: Drawable?
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    init {
        color = context.getColor(R.color.player_controls_text)
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource.
        icon = context.getDrawable(R.drawable.ic_launcher_foreground)?.mutate()?.apply {
            setTint(color)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (progress <= 0.01f) {
            icon?.setBounds(0, 0, width, height)
            icon?.draw(canvas)
            return
        }
        val b = density
        val strokeW = 1.8f * b
        paint.strokeWidth = strokeW
        // Insets by half the stroke plus half a dp so the stroke is not clipped at the edges; at
        // density 2 the stroke is 3.6 px and the inset 2.8 px.
        val half = strokeW / 2f + 0.5f * b
        bounds.set(half, half, width.toFloat() - half, height.toFloat() - half)
        paint.color = color
        paint.alpha = 56
        canvas.drawOval(bounds, paint)
        paint.alpha = 255
        // The sweep starts at the top (-90°) and runs clockwise; progress 0.25 draws a 90°
        // quarter.
        canvas.drawArc(bounds, -90f, progress * 360f, false, paint)
    }
}
