/*
 * Builds a vertical rounded card for the edit screen: a status row, a full-width cancel button
 * that calls the supplied callback, and a centered row holding a small spinner and a text view.
 * The children are public properties created in declaration order, so the init block only has to
 * style the card and attach them.
 */
package app.iptv.ui

import app.media2.UiFactory
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import app.analytics.applyFontWeight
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
     * After creation the button gets a medium-weight font and a faint rounded background, the text
     * color at 7% alpha.
     */
    val cancel: AppCompatButton = UiFactory.createDefaultButton(context, context.getString(R.string.iptv_edit_cancel), false, { onCancel() }, 6)
        .apply {
            applyFontWeight("sans-serif-medium")
            background = context.createRoundedDrawable(withAlpha(0.07f, context.getTextColor(false)), 12)
        }

    val progressRow = context.createRow().apply { gravity = android.view.Gravity.CENTER }
    /**
     * Starts empty, so the row shows only the spinner until text is set on it.
     */
    val progressText = UiFactory.createTextViewWithDefaults(context, "", 15f, false, 8)

    /**
     * Runs after the property initializers above, so every child already exists when it is added
     * here.
     */
    init {
        orientation = VERTICAL
        setPadding(context.dpToPx(20), context.dpToPx(22), context.dpToPx(20), context.dpToPx(14))
        background = context.createRoundedDrawable(context.getColor(R.color.surface_background), 18)
        elevation = context.dpToPx(12).toFloat()
        addView(status, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(cancel, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(44)).apply { topMargin = context.dpToPx(14) })
        progressRow.addView(
            ProgressBar(context).apply { indeterminateTintList = ColorStateList.valueOf(withAlpha(0.55f, context.getTextColor(false))) },
            LinearLayout.LayoutParams(context.dpToPx(16), context.dpToPx(16)).apply { marginEnd = context.dpToPx(8) }
        )
        progressRow.addView(progressText)
        // Gets the same 44 dp height and 14 dp top margin as the cancel button above it.
        addView(progressRow, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(44)).apply { topMargin = context.dpToPx(14) })
    }
}
