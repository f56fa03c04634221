/*
 * Builds one tappable channel row in code: a logo tile on the left, a text column, then a chevron.
 * The text column stacks a title frame, a one-line subtitle and a progress row made of a bar and
 * status text. All parts are public fields so callers can fill the text, image, dot and progress
 * after construction. The media flag goes to every helper that picks text colour, so one row keeps
 * to a single theme.
 */
package app.iptv.ui

import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import app.iptv.ui.ChannelUiUtils.ripple
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R

internal class ChannelItemView(context: AppCompatActivity, val media: Boolean) : LinearLayout(context) {
    /**
     * The logo sits on a rounded tile tinted with the row's text colour at 6% alpha, with 4dp
     * inner padding, so logos of any shape get the same frame.
     */
    val logo: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO; background = context.createRoundedDrawable(withAlpha(0.06f, context.getTextColor(media)), 8); setPadding(context.dpToPx(4), context.dpToPx(4), context.dpToPx(4), context.dpToPx(4)) }
    val title: TextView = context.createTextView("", 16F, active = media).apply { applyFontWeight("sans-serif-medium"); maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
    val liveDot: ImageView = ImageView(context).apply { setImageResource(R.drawable.ic_circle); imageTintList = ColorStateList.valueOf(context.getColor(R.color.iptv_red)) }
    val chevron: ImageView = ImageView(context).apply { setImageResource(R.drawable.ic_chevron); imageTintList = ColorStateList.valueOf(context.getColor(R.color.iptv_muted)) }
    val subtitle: TextView = context.createTextView("", 12F, true, media).apply { maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
    val statusText: TextView = context.createTextView("", 10F, true, media)
    val progressBar: ProgressBarView = ProgressBarView(context, media)
    val progressRow: LinearLayout = context.createRow()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(context.dpToPx(12), context.dpToPx(10), context.dpToPx(12), context.dpToPx(10))
        addView(logo, LayoutParams(context.dpToPx(56), context.dpToPx(40)).apply { marginEnd = context.dpToPx(12) })
        val textColumn = LinearLayout(context).apply { orientation = VERTICAL }
        // Title and dot share one FrameLayout, so the 9dp dot is layered over the title instead of
        // taking its own column. The dot's gravity fixes only its vertical centring. The title's
        // 14dp end margin keeps its text from running into that space.
        val titleRow = FrameLayout(context).apply { addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = context.dpToPx(14) }); addView(liveDot, FrameLayout.LayoutParams(context.dpToPx(9), context.dpToPx(9), Gravity.CENTER_VERTICAL)) }
        // The listener sits on the title frame, so it runs on every layout change of that frame.
        // It is given this row so it can reach the row's fields.
        titleRow.addOnLayoutChangeListener(TitleOffsetListener(this, context))
        textColumn.addView(titleRow)
        textColumn.addView(subtitle, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = context.dpToPx(4) })
        // Width 0 with weight 1 gives the 3dp bar whatever width the status text leaves, with 8dp
        // between them.
        progressRow.addView(progressBar, LayoutParams(0, context.dpToPx(3), 1F).apply { marginEnd = context.dpToPx(8) })
        progressRow.addView(statusText)
        textColumn.addView(progressRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = context.dpToPx(4) })
        // Weight 1 gives the column all space left after the 56dp logo, the 13dp chevron and their
        // margins, so a long title is cut with an ellipsis instead of pushing the chevron off.
        addView(textColumn, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F))
        addView(chevron, LayoutParams(context.dpToPx(13), context.dpToPx(16)).apply { marginStart = context.dpToPx(8) })
        // The 64dp minimum keeps rows the same height even when the subtitle or progress row is
        // empty. Long clicks are enabled so callers can attach a long-press listener.
        minimumHeight = context.dpToPx(64); isClickable = true; isLongClickable = true; ripple()
    }
}
