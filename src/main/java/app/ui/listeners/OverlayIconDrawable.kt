/*
 * Draws a filled rectangle with a centred add icon sized to the bounds; alpha and colour filter
 * act on both layers together.
 */
package app.ui.listeners

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.melrelio.app.R
import kotlin.math.roundToInt

class OverlayIconDrawable(context: Context) : Drawable() {
    private val density = context.resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.overlay_icon_background)
    }
    /**
     * mutate() gives this drawable its own icon state, so alpha and filter changes here stay
     * local; a missing resource throws at construction.
     */
    private val icon = requireNotNull(
        AppCompatResources.getDrawable(context, R.drawable.ic_list_add)?.mutate()
    )
    private var currentAlpha = 255

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)

        // The icon side is 28% of the shorter bound, capped at 40dp; 200x100 px at density 2 gives
        // min(80, 28) = 28 px.
        val iconSize = minOf(40 * density, minOf(bounds.width(), bounds.height()) * 0.28f)
            .roundToInt()
        // Integer division centres the icon, e.g. (200 - 28) / 2 = 86 px from the left.
        val left = bounds.left + (bounds.width() - iconSize) / 2
        val top = bounds.top + (bounds.height() - iconSize) / 2
        icon.setBounds(left, top, left + iconSize, top + iconSize)
        icon.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        currentAlpha = alpha
        backgroundPaint.alpha = alpha
        icon.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        icon.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return if (currentAlpha == 255) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }
}
