/*
 * Builds the card entirely in code. The header, the button and the status row are property
 * initializers that run before the init block, so they already exist when init adds them in
 * top-to-bottom order. The fields are public so callers can change the header, the button or
 * statusText after construction. The colours come from the theme text colour at different alphas,
 * and the sheet background comes from a resource. Apart from these views, the class keeps no
 * state.
 */
package app.iptv.ui

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import app.media2.createDefaultButton
import app.media2.createRoundedBackground
import app.media2.createRowLayout
import app.media2.createTextViewWithDefaults
import app.media2.dpToPx
import app.media2.getThemeTextColor
import app.media2.setFontWeight
import app.media2.withAlpha
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

// Card with a loading header, a cancel button and a spinner status row.
class LoadingPanelView(
    context: IptvEditActivity,
    onCancel: () -> Unit,
) : LinearLayout(context) {
    val header = LoadingHeader(context, isTv = false)
    val cancelButton: AppCompatButton =
        createDefaultButton(context, context.getString(R.string.cancel), isTv = false, onClick = { onCancel() }).apply {
            setFontWeight("sans-serif-medium")
            background = createRoundedBackground(
                context,
                withAlpha(0.07f, getThemeTextColor(context, isTv = false)),
                cornerRadiusDp = 12,
            )
        }
    /**
     * Centred, so the spinner and the text sit together in the middle of the row, not at its
     * start.
     */
    val loadingRow =
        createRowLayout(context).apply {
            gravity = Gravity.CENTER
        }
    /**
     * Starts empty; callers fill it after construction, and the row keeps its fixed 44dp height
     * either way.
     */
    val statusText =
        createTextViewWithDefaults(context, "", 15f, isTv = false)

    init {
        orientation = VERTICAL
        // The top padding is 22dp and the bottom 14dp, because the last row already has a 14dp top
        // margin and a 44dp height.
        setPadding(dpToPx(context, 20), dpToPx(context, 22), dpToPx(context, 20), dpToPx(context, 14))
        background = createRoundedBackground(context, context.getColor(R.color.mobile_sheet_background), cornerRadiusDp = 18)
        elevation = dpToPx(context, 12).toFloat()

        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(
            cancelButton,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(context, 44),
            ).apply { topMargin = dpToPx(context, 14) },
        )
        // The spinner is a fixed 16dp square, 8dp before the status text, tinted to 55% of the
        // text colour.
        loadingRow.addView(
            ProgressBar(context).apply {
                indeterminateTintList =
                    android.content.res.ColorStateList.valueOf(withAlpha(0.55f, getThemeTextColor(context, isTv = false)))
            },
            LayoutParams(
                dpToPx(context, 16),
                dpToPx(context, 16),
            ).apply { marginEnd = dpToPx(context, 8) },
        )
        loadingRow.addView(statusText)
        // Uses the same 44dp height and 14dp top margin as the cancel button.
        addView(
            loadingRow,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(context, 44),
            ).apply { topMargin = dpToPx(context, 14) },
        )
    }
}
