/*
 * Builds a vertical status panel for the IPTV editor in code. Each child is created once in init
 * and exposed as a public property, and the view itself sets no text or progress. Children are
 * stacked in the order added: the header row, the detail label, the meter, the badge row and the
 * footer. The compact flag picks a scale of 1.4 or 1.0 and switches several margins and sizes
 * between two fixed dp values.
 */
package app.iptv.ui

import app.media2.UiFactory
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

/**
 * Vertical status block. It composes:
 *  - a header row with a spinner, a [CheckCircleView] and two labels
 *  - a large label and a [ShimmerProgressView] meter
 *  - a row of two colored dots, each followed by a label, plus a trailing label
 *  - a footer label in the tertiary text color
 *
 * Text sizes and spacing grow when [compact] is true.
 */
class StatusRowView(
    context: IptvEditActivity,
    val compact: Boolean
) : LinearLayout(context) {

    val spinner: ProgressBar
    val checkIcon: CheckCircleView
    val titleView: TextView
    val valueView: TextView
    val detailView: TextView
    val meter: ShimmerProgressView
    val countView: TextView
    val subCountView: TextView
    val extraView: TextView
    val badgeRow: LinearLayout
    val footerView: TextView

    init {
        // Only the header labels, count labels and header icons use scale, so when compact the
        // size 16 becomes 22.4.
        val scale = if (compact) 1.4f else 1.0f
        spinner = ProgressBar(context).apply {
            isIndeterminate = true
            // The spinner tint is the context's text color passed through withAlpha(0.55f).
            indeterminateTintList = ColorStateList.valueOf(
                withAlpha(0.55f, context.getTextColor(false))
            )
        }
        checkIcon = CheckCircleView(context)
        titleView = UiFactory.createTextViewWithDefaults(context, "", 16f * scale, false, 12).also {
            it.applyFontWeight("sans-serif-medium")
        }
        valueView = UiFactory.createTextViewWithDefaults(context, "", 16f * scale, false, 12).apply {
            applyFontWeight("sans-serif-medium")
            // tnum asks for tabular digits, so changing numbers keep a steady width.
            fontFeatureSettings = "tnum"
        }
        // detailView keeps a fixed size of 30 whatever compact is.
        detailView = UiFactory.createTextViewWithDefaults(context, "", 30f, false, 12).apply {
            applyFontWeight("sans-serif-medium")
            fontFeatureSettings = "tnum"
        }
        meter = ShimmerProgressView(context)
        countView = UiFactory.createTextViewWithDefaults(context, "", 13f * scale, false, 8).apply {
            fontFeatureSettings = "tnum"
        }
        subCountView = UiFactory.createTextViewWithDefaults(context, "", 13f * scale, false, 8).apply {
            fontFeatureSettings = "tnum"
        }
        extraView = UiFactory.createTextViewWithDefaults(context, "", 13f * scale, false, 8).apply {
            fontFeatureSettings = "tnum"
        }
        badgeRow = context.createRow()
        // footerView also has a fixed size of 13.
        footerView = UiFactory.createTextViewWithDefaults(context, "", 13f, false, 12).apply {
            setTextColor(context.getColor(R.color.textTertiary))
        }
        orientation = VERTICAL
        // Header row: spinner, check icon and two labels
        val headSize = context.dpToPx((18 * scale).toInt())
        val head = context.createRow().apply {
            val sp = LayoutParams(headSize, headSize).apply { marginEnd = context.dpToPx(10) }
            addView(spinner, sp)
            // The check icon box is 4dp wider and taller than the spinner's. Because
            // CheckCircleView sizes itself from its width, equal sides keep the circle whole.
            val cp = LayoutParams(headSize + context.dpToPx(4), headSize + context.dpToPx(4)).apply {
                marginEnd = context.dpToPx(10)
            }
            addView(checkIcon, cp)
            // Zero width with weight 1 lets titleView take the leftover space, which pushes
            // valueView to the end of the row.
            addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(valueView)
        }
        addView(head)
        val dp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(14)
        }
        addView(detailView, dp)
        // The meter always spans the full width and is 8dp tall when compact, 6dp otherwise.
        addView(meter, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(if (compact) 8 else 6)).apply {
            topMargin = context.dpToPx(if (compact) 12 else 14)
        })

        // Row of two colored dots with their labels under the meter
        val badgeMargin = context.dpToPx(if (compact) 10 else 7)
        // badgeMargin is used as both the width and the height of each dot, 10dp or 7dp. The first
        // dot uses the accent color and the second the tertiary text color, and both have corner
        // radius 4.
        val green = context.getColor(R.color.accent)
        val green2 = context.getColor(R.color.textTertiary)
        badgeRow.addView(View(context).apply { background = context.createRoundedDrawable(green, 4) },
            LayoutParams(badgeMargin, badgeMargin).apply { marginEnd = context.dpToPx(6) })
        badgeRow.addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = context.dpToPx(if (compact) 22 else 14)
        })
        badgeRow.addView(View(context).apply { background = context.createRoundedDrawable(green2, 4) },
            LayoutParams(badgeMargin, badgeMargin).apply { marginEnd = context.dpToPx(6) })
        // subCountView takes the remaining width, so extraView sits at the far end of the badge
        // row.
        badgeRow.addView(subCountView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        badgeRow.addView(extraView)
        addView(badgeRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(if (compact) 10 else 14)
        })

        // The footer spans the full width and sits 14dp below the badge row in both modes.
        addView(footerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(14)
        })
    }
}
