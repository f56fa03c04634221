/*
 * Draws a filled emerald circle with a white, round-capped check stroke on top, scaling every
 * coordinate from the view's width.
 */
package app.iptv.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/** 完成态的圆底白色对勾，大小跟随视图宽度。 */
class CheckMarkView(context: IptvEditActivity) : View(context) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val checkPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Height is never read, so a non-square view still draws a width-sized circle. At width
        // 100 the circle has radius 50 at (50, 50), the stroke is 11 wide, and the check runs from
        // (28, 52) to (44, 67) to (73, 36).
        val size = width.toFloat()
        paint.style = Paint.Style.FILL
        paint.color = context.getColor(R.color.emerald)
        canvas.drawCircle(size / 2, size / 2, size / 2, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size * 0.11f
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = Color.WHITE
        // The path is a reused field, so it must be cleared before each redraw or old strokes
        // would pile up.
        checkPath.reset()
        checkPath.moveTo(size * 0.28f, size * 0.52f)
        checkPath.lineTo(size * 0.44f, size * 0.67f)
        checkPath.lineTo(size * 0.73f, size * 0.36f)
        canvas.drawPath(checkPath, paint)
    }
}
