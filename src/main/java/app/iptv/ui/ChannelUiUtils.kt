package app.iptv.ui

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.melrelio.app.R

/** Sizes and colours shared by the IPTV views; [dark] picks the colours for a dark surface. */
object ChannelUiUtils {
    /** Density-independent pixels to screen pixels, truncated. */
    @JvmStatic
    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun dpToPx(context: Context, value: Int): Int = dp(context, value)

    /** Scales the colour's existing alpha by [alpha]. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).toInt())

    /** White text on a dark surface, the IPTV background colour on a light one. */
    @JvmStatic
    fun textColor(context: Context, dark: Boolean): Int = if (dark) Color.WHITE else context.getColor(R.color.iptv_bg)
}
