/*
 * Builds a sheet title row as a FrameLayout. The heading spans the width between 84 dp side
 * margins, and the close and confirm buttons are overlaid at the start and end by gravity. Both
 * buttons share the same translucent pill background, 16 sp text and horizontal padding. Callbacks
 * are wired at construction, so the owner only has to add the bar to a layout.
 */
package app.iptv.ui

import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import app.analytics.applyFontWeight
import app.analytics.dpToPx
import app.analytics.withAlpha
import app.media2.UiFactory

/**
 * The sheet's title row: a close button at the start, a centered heading and an
 * optional confirm button at the end.
 */
class SheetTitleBar(
    context: BottomSheetActivity,
    title: String,
    confirmLabel: String?,
    onClose: () -> Unit,
    onConfirm: () -> Unit
) : FrameLayout(context) {

    // The heading is limited to one centered line and ellipsized at the end, so a long title is
    // cut off inside the margins kept for the buttons.
    val heading: TextView = UiFactory.createTextViewWithDefaults(context, title, 18f, false, 12)
        .apply { applyFontWeight("sans-serif-medium"); gravity = Gravity.CENTER; maxLines = 1; ellipsize = TextUtils.TruncateAt.END }

    // A null label still creates the button, with empty text and hidden, so confirm always exists
    // as a property.
    val confirm: AppCompatButton = UiFactory.createDefaultButton(context, confirmLabel ?: "", false, onConfirm, 6).apply {
        // The 3 dp top and bottom inset makes the visible pill shorter than the 48 dp touch
        // height.
        background = InsetDrawable(
            UiFactory.createRoundedBackground(context, withAlpha(0.6f, context.getColor(R.color.epg_panel)), 24).apply {
                setStroke(1, withAlpha(0.08f, UiFactory.getThemeTextColor(context, false)))
            },
            0, context.dpToPx(3), 0, context.dpToPx(3)
        )
        textSize = 16f
        setPadding(context.dpToPx(14), 0, context.dpToPx(14), 0)
        applyFontWeight("sans-serif-medium")
        isVisible = confirmLabel != null
    }

    init {
        // This minimum matches the heading's fixed 52 dp height, so the bar never gets shorter
        // than its title.
        minimumHeight = context.dpToPx(52)
        setPadding(context.dpToPx(16), 0, context.dpToPx(16), 0)
        // Heading is centered between fixed side margins that leave room for the buttons.
        addView(this.heading, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(52)).apply {
            marginStart = context.dpToPx(84)
            marginEnd = context.dpToPx(84)
        })
        // The close button is kept in no field. Its styling matches confirm except that it keeps
        // the default font weight.
        addView(UiFactory.createDefaultButton(context, context.getString(R.string.commonActionClose), false, onClose, 6).apply {
            background = InsetDrawable(
                UiFactory.createRoundedBackground(context, withAlpha(0.6f, context.getColor(R.color.epg_panel)), 24).apply {
                    setStroke(1, withAlpha(0.08f, UiFactory.getThemeTextColor(context, false)))
                },
                0, context.dpToPx(3), 0, context.dpToPx(3)
            )
            textSize = 16f
            setPadding(context.dpToPx(14), 0, context.dpToPx(14), 0)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(48), Gravity.START or Gravity.CENTER_VERTICAL))
        addView(confirm, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(48), Gravity.END or Gravity.CENTER_VERTICAL))
    }
}
