/*
 * Draws the accent-filled check badge used by StatusRowView directly on the canvas, reusing one
 * Paint and one Path on every draw.
 */
package app.iptv.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Filled circle with a centered, stroked white check mark.
 */
class CheckCircleView(context: IptvEditActivity) : View(context) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val checkPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Only width is read, so for example a 40px view gives a radius-20 circle, a 4.4px stroke
        // and a check through (11.2, 20.8), (17.6, 26.8) and (29.2, 14.4).
        val s = width.toFloat()
        // Fill
        paint.style = Paint.Style.FILL
        paint.color = context.getColor(R.color.accent)
        canvas.drawCircle(s / 2, s / 2, s / 2, paint)
        // Check glyph (white, stroked)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = s * 0.11f
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = 0xFFFFFFFF.toInt()
        checkPath.reset()
        checkPath.moveTo(s * 0.28f, s * 0.52f)
        checkPath.lineTo(s * 0.44f, s * 0.67f)
        checkPath.lineTo(s * 0.73f, s * 0.36f)
        canvas.drawPath(checkPath, paint)
    }
}
