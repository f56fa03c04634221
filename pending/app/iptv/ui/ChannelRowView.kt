/*
 * Builds a horizontal channel row: a rounded logo box, a centre column with a title, a subtitle
 * and a meta row holding a thin progress bar and detail text, then a trailing chevron. The media
 * flag goes to the text, colour and progress helpers, so the row follows that colour set. The
 * child views are public fields, so callers fill in text and progress after construction, while
 * the row itself only sets up layout, sizing and touch handling.
 */
package app.iptv.ui

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import app.iptv.ui.ChannelUiUtils.ripple
import app.media2.UiFactory
import com.melrelio.app.R

class ChannelRowView(context: AppCompatActivity, val media: Boolean) : LinearLayout(context) {
    val logo = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Tints the logo box with the current text colour at 6% alpha, so it changes along with
        // the media colour set.
        background = context.createRoundedDrawable(withAlpha(0.06f, context.getTextColor(media)), 8)
        setPadding(context.dpToPx(4), context.dpToPx(4), context.dpToPx(4), context.dpToPx(4))
    }
    val title = UiFactory.createTextViewWithDefaults(context, "", 16f, media, 4).apply {
        applyFontWeight("sans-serif-medium")
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    val leadingIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_device_tertiary)
        imageTintList = ColorStateList.valueOf(context.getColor(R.color.accent_blue))
    }
    val trailingIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_chevron_right)
        imageTintList = ColorStateList.valueOf(context.getColor(R.color.text_hint))
    }
    val subtitle = context.createTextView("", 12f, true, media).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    val detail = context.createTextView("", 10f, true, media)
    val progress = RoundProgressView(context, media)
    val metaRow = context.createRow()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(context.dpToPx(12), context.dpToPx(10), context.dpToPx(12), context.dpToPx(10))
        addView(logo, LayoutParams(context.dpToPx(56), context.dpToPx(40)).apply { marginEnd = context.dpToPx(12) })
        val center = LinearLayout(context).apply {
            orientation = VERTICAL
            val titleRow = FrameLayout(context)
            // The title fills the frame less a 14dp end margin, and the small leading icon sits at
            // the frame's start, vertically centred.
            titleRow.addView(title, FrameLayout.LayoutParams(-1, -2).apply { marginEnd = context.dpToPx(14) })
            titleRow.addView(leadingIcon, FrameLayout.LayoutParams(context.dpToPx(9), context.dpToPx(9), Gravity.CENTER_VERTICAL))
            titleRow.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                val width = right - left
                // Recomputes the icon offset only when the frame width changes, not on every
                // layout pass.
                if ((right - left) != (oldRight - oldLeft)) {
                    // With density 1 and a 300px frame, the title measures 286px, so the offset is
                    // (300 - 286) / 2 - 15 = -8px.
                    leadingIcon.translationX = ((width - title.measuredWidth) / 2f) - context.dpToPx(15)
                }
            }
            addView(titleRow)
            addView(subtitle, LinearLayout.LayoutParams(-1, -2).apply { topMargin = context.dpToPx(4) })
            // Zero width with weight 1 lets the 3dp-tall progress bar take whatever width the
            // detail text leaves, with an 8dp gap between them.
            metaRow.addView(progress, LayoutParams(0, context.dpToPx(3), 1f).apply { marginEnd = context.dpToPx(8) })
            metaRow.addView(detail)
            addView(metaRow, LayoutParams(-1, -2).apply { topMargin = context.dpToPx(4) })
        }
        // Weight 1 lets the centre column take all the width left between the logo and the
        // chevron.
        addView(center, LayoutParams(0, -2, 1f))
        addView(trailingIcon, LayoutParams(context.dpToPx(13), context.dpToPx(16)).apply { marginStart = context.dpToPx(8) })
        minimumHeight = context.dpToPx(88)
        // Both flags are set so the row shows its pressed state and accepts taps and long presses.
        isClickable = true
        isLongClickable = true
        ripple()
    }
}
