package app.iptv.ui

import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import app.analytics.applyFontWeight
import app.analytics.createButtonDefault
import app.analytics.createRoundedDrawable
import app.analytics.createTextViewDefault
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R

/**
 * Header bar: close button at the start, single-line title in the middle, optional confirm button
 * at the end, all in one FrameLayout.
 */
class ConfirmDialogView(
    context: BottomSheetActivity,
    title: String,
    confirmText: String?,
    onClose: () -> Unit,
    onConfirm: () -> Unit
) : FrameLayout(context) {
    val heading = createTextViewDefault(context, title, 18f, false, 12).apply {
        applyFontWeight(this, "sans-serif-medium")
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Only a null confirmText hides this button. Any non-null text, even a blank one, keeps it
     * visible.
     */
    val confirm: AppCompatButton = createButtonDefault(context, confirmText ?: "", false, onConfirm, 6).apply {
        // The 3dp top and bottom insets make the 48dp-tall button draw a 42dp pill (48 - 3 - 3),
        // leaving a gap around it.
        background = InsetDrawable(
            createRoundedDrawable(
                context,
                withAlpha(0.6f, context.getColor(R.color.accent_light)),
                24
            ).apply {
                setStroke(1, withAlpha(0.08f, getTextColor(context, false)))
            },
            0,
            dpToPx(context, 3),
            0,
            dpToPx(context, 3)
        )
        textSize = 16f
        setPadding(dpToPx(context, 14), 0, dpToPx(context, 14), 0)
        applyFontWeight(this, "sans-serif-medium")
        visibility = if (confirmText == null) GONE else VISIBLE
    }

    init { 
        // This matches the 52dp title height, so the bar never collapses below the title row.
        minimumHeight = dpToPx(context, 52)
        setPadding(dpToPx(context, 16), 0, dpToPx(context, 16), 0)
        addView(heading, LayoutParams(-1, dpToPx(context, 52)).apply { 
            // The buttons overlap the title in the FrameLayout. These 84dp side margins keep the
            // centered, ellipsized title clear of them.
            marginStart = dpToPx(context, 84)
            marginEnd = dpToPx(context, 84)
        })
        addView(createButtonDefault(context, context.getString(R.string.close), false, onClose, 6).apply { 
            background = InsetDrawable(
                createRoundedDrawable(
                    context,
                    withAlpha(0.6f, context.getColor(R.color.accent_light)),
                    24
                ).apply {
                    setStroke(1, withAlpha(0.08f, getTextColor(context, false)))
                },
                0,
                dpToPx(context, 3),
                0,
                dpToPx(context, 3)
            )
            textSize = 16f
            setPadding(dpToPx(context, 14), 0, dpToPx(context, 14), 0)
        }, LayoutParams(-2, dpToPx(context, 48), Gravity.CENTER_VERTICAL or Gravity.START))
        // The end gravity pins confirm opposite close. When it is GONE, the title stays centered
        // because its margins are symmetric.
        addView(confirm, LayoutParams(-2, dpToPx(context, 48), Gravity.CENTER_VERTICAL or Gravity.END))
    }
}
