package app.iptv.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R

/**
 * IPTV view helpers that the shared builders in app.analytics (UiHelpersKt) do not cover.
 */
object ChannelUiUtils {

    /**
     * Converts density-independent pixels to screen pixels with the system display density,
     * truncated like dpToPx.
     */
    fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Draws a bounded ripple over the view on touch; the background stays as it is.
     */
    fun View.ripple() {
        foreground = RippleDrawable(
            ColorStateList.valueOf(withAlpha(0.12f, context.getTextColor(false))),
            null,
            ColorDrawable(Color.WHITE)
        )
    }

    /**
     * The accent color for the dark or the light palette.
     */
    fun Context.themeColor(dark: Boolean): Int = getColor(if (dark) R.color.accent_light else R.color.accent)
}
