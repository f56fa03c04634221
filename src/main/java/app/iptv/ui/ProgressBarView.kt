/*
 * Draws a pill-shaped progress bar: a full-width track in the text colour at 14% alpha, then a
 * muted fill from the left edge to progress times the width. The setter clamps to 0..1 and
 * redraws, so 1.5 draws a full bar.
 */
package app.iptv.ui

import app.analytics.getTextColor
import app.analytics.withAlpha
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R

internal class ProgressBarView(context: AppCompatActivity, private val media: Boolean) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var progress: Float = 0F
        set(value) { field = value.coerceIn(0F, 1F); invalidate() }
    override fun onDraw(canvas: Canvas) {
        val radius = height / 2F
        paint.color = withAlpha(0.14f, context.getTextColor(media))
        canvas.drawRoundRect(0F, 0F, width.toFloat(), height.toFloat(), radius, radius, paint)
        paint.color = context.getColor(R.color.iptv_muted)
        canvas.drawRoundRect(0F, 0F, width * progress, height.toFloat(), radius, radius, paint)
    }
}
