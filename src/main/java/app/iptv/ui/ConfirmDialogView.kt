/*
 * Builds a sheet header with a centred one-line title, a Close button at the start and an optional
 * confirm button at the end, both in the same pill style. A null confirmText hides the confirm
 * button while it stays in the view tree.
 */
package app.iptv.ui

import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import app.analytics.applyFontWeight
import app.analytics.createButton
import app.analytics.createRoundedDrawable
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R

class ConfirmDialogView(
    context: BottomSheetActivity,
    title: String,
    confirmText: String?,
    onClose: () -> Unit,
    onConfirm: () -> Unit
) : FrameLayout(context) {
    val heading = context.createTextView(title, 18f).apply {
        applyFontWeight("sans-serif-medium")
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Null text becomes "", and the button is then set to GONE below.
     */
    val confirm: AppCompatButton = context.createButton(confirmText ?: "", onClick = onConfirm).apply {
        // 3dp insets at top and bottom make the pill shorter than the 48dp touch height.
        background = InsetDrawable(
            context.createRoundedDrawable(
                withAlpha(0.6f, context.getColor(R.color.accent_light)),
                24
            ).apply {
                // setStroke takes pixels, so this border is one pixel wide at any density.
                setStroke(1, withAlpha(0.08f, context.getTextColor(false)))
            },
            0,
            context.dpToPx(3),
            0,
            context.dpToPx(3)
        )
        textSize = 16f
        setPadding(context.dpToPx(14), 0, context.dpToPx(14), 0)
        applyFontWeight("sans-serif-medium")
        visibility = if (confirmText == null) GONE else VISIBLE
    }

    init { 
        minimumHeight = context.dpToPx(52)
        setPadding(context.dpToPx(16), 0, context.dpToPx(16), 0)
        // 84dp margins on both sides keep the title clear of the buttons, and longer titles are
        // ellipsized.
        addView(heading, LayoutParams(-1, context.dpToPx(52)).apply { 
            marginStart = context.dpToPx(84)
            marginEnd = context.dpToPx(84)
        })
        // Unlike confirm, Close keeps the default font weight.
        addView(context.createButton(context.getString(R.string.close), onClick = onClose).apply { 
            background = InsetDrawable(
                context.createRoundedDrawable(
                    withAlpha(0.6f, context.getColor(R.color.accent_light)),
                    24
                ).apply {
                    setStroke(1, withAlpha(0.08f, context.getTextColor(false)))
                },
                0,
                context.dpToPx(3),
                0,
                context.dpToPx(3)
            )
            textSize = 16f
            setPadding(context.dpToPx(14), 0, context.dpToPx(14), 0)
        }, LayoutParams(-2, context.dpToPx(48), Gravity.CENTER_VERTICAL or Gravity.START))
        addView(confirm, LayoutParams(-2, context.dpToPx(48), Gravity.CENTER_VERTICAL or Gravity.END))
    }
}
