package app.iptv.ui

import app.media2.UiFactory
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import app.analytics.applyFontWeight
import app.analytics.createButtonDefault
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Card stacking a [StatusRowView], a cancel button and a row with a spinner and progress text.
 */
class ProgressCancelPanel(context: IptvEditActivity, onCancel: () -> Unit) : LinearLayout(context) {
    val status = StatusRowView(context, false)
    /**
     * Wrapped in a lambda, so the button calls the onCancel passed to this panel.
     */
    val cancel: AppCompatButton = createButtonDefault(context, context.getString(R.string.iptv_edit_cancel), false, { onCancel() }, 6)
        .apply {
            applyFontWeight(this, "sans-serif-medium")
            background = createRoundedDrawable(context, withAlpha(0.07f, getTextColor(context, false)), 12)
        }

    /**
     * Centers the spinner and text within the row.
     */
    val progressRow = createRow(context).apply { gravity = android.view.Gravity.CENTER }
    val progressText = UiFactory.createTextViewWithDefaults(context, "", 15f, false, 8)

    /**
     * Children stack top to bottom in the order added: status, cancel, then the progress row.
     */
    init {
        orientation = VERTICAL
        // Padding is 20dp on the sides, 22dp on top and 14dp at the bottom.
        setPadding(dpToPx(context, 20), dpToPx(context, 22), dpToPx(context, 20), dpToPx(context, 14))
        background = createRoundedDrawable(context, context.getColor(R.color.surface_background), 18)
        // Elevation is given in pixels, so 12dp is converted first.
        elevation = dpToPx(context, 12).toFloat()
        addView(status, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Cancel has a fixed 44dp height with a 14dp gap above it.
        addView(cancel, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 44)).apply { topMargin = dpToPx(context, 14) })
        // The spinner is a 16dp square with an 8dp gap before the text.
        progressRow.addView(
            ProgressBar(context).apply { indeterminateTintList = ColorStateList.valueOf(withAlpha(0.55f, getTextColor(context, false))) },
            LinearLayout.LayoutParams(dpToPx(context, 16), dpToPx(context, 16)).apply { marginEnd = dpToPx(context, 8) }
        )
        progressRow.addView(progressText)
        addView(progressRow, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 44)).apply { topMargin = dpToPx(context, 14) })
    }
}
