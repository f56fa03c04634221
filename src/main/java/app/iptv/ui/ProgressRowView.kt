/*
 * Lays out a vertical progress panel in this order: a header row with a spinner, a check icon, a
 * title and an end-aligned subtitle; a large percent text; a shimmer bar; a stats row with two
 * colored dots and labels; and a warning-colored footer. The compact flag scales most text by 1.4
 * and widens sizes and gaps. The constructor only builds the view tree and sets no content. The
 * child views are public fields, so callers fill in the texts.
 */
package app.iptv.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha

/**
 * 带标题、百分比、进度条、统计行和底部提示的进度视图。
 */
class ProgressRowView(context: IptvEditActivity, val compact: Boolean) : LinearLayout(context) {
    /**
     * The spinner runs indeterminately, tinted by passing the text color through withAlpha with
     * 0.55.
     */
    val spinner = ProgressBar(context).apply {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(withAlpha(0.55f, context.getTextColor(false)))
    }
    val checkIcon = CheckMarkView(context)
    /**
     * Compact scales 16 sp to 22.4 sp. The percent text and footer keep fixed sizes.
     */
    val titleView = context.createTextView("", 16f * (if (compact) 1.4f else 1f)).apply {
        applyFontWeight("sans-serif-medium")
    }
    val subtitleView = context.createTextView("", 16f * (if (compact) 1.4f else 1f)).apply {
        applyFontWeight("sans-serif-medium")
        // Tabular figures give every digit the same width, so changing numbers don't shift the
        // row.
        setFontFeatureSettings("tnum")
    }

    val percentView = context.createTextView("", 30f).apply {
        applyFontWeight("sans-serif-medium")
        setFontFeatureSettings("tnum")
    }
    val barView = ShimmerProgressView(context)
    /**
     * 13 sp becomes 18.2 sp in compact mode.
     */
    val leftLabel = context.createTextView("", 13f * (if (compact) 1.4f else 1f)).apply {
        setFontFeatureSettings("tnum")
    }
    val rightLabel = context.createTextView("", 13f * (if (compact) 1.4f else 1f)).apply {
        setFontFeatureSettings("tnum")
    }
    val trailingText = context.createTextView("", 13f * (if (compact) 1.4f else 1f)).apply {
        setFontFeatureSettings("tnum")
    }
    val statsRow = context.createRow()
    val footerText = context.createTextView("", 13f).apply {
        setTextColor(context.getColor(R.color.warning))
    }

    init {
        orientation = VERTICAL
        // 18 * 1.4 = 25.2 truncates to 25 dp in compact mode and stays 18 dp otherwise. The check
        // icon gets 4 dp more, 29 or 22.
        val spinnerSize = context.dpToPx((18 * if (compact) 1.4f else 1f).toInt())
        addView(context.createRow().apply {
            addView(spinner, LayoutParams(spinnerSize, spinnerSize).apply { marginEnd = context.dpToPx(10) })
            addView(checkIcon, LayoutParams(spinnerSize + context.dpToPx(4), spinnerSize + context.dpToPx(4)).apply {
                marginEnd = context.dpToPx(10)
            })
            // Weight 1 on the title pushes the subtitle to the row's end.
            addView(titleView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(subtitleView)
        })
        addView(percentView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(14)
        })
        // The let yields 8 dp when compact and the plain 6 dp otherwise.
        addView(barView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(6.let { if (compact) 8 else it })).apply {
            topMargin = context.dpToPx(if (compact) 12 else 14)
        })
        // Each dot is a rounded square, 10 dp compact or 7 dp otherwise, placed before its label:
        // emerald for the left label and warning for the right.
        statsRow.addView(View(context).apply {
            background = context.createRoundedDrawable(context.getColor(R.color.emerald), 4)
        }, LayoutParams(context.dpToPx(if (compact) 10 else 7), context.dpToPx(if (compact) 10 else 7)).apply {
            marginEnd = context.dpToPx(6)
        })
        statsRow.addView(leftLabel, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = context.dpToPx(if (compact) 22 else 14)
        })
        statsRow.addView(View(context).apply {
            background = context.createRoundedDrawable(context.getColor(R.color.warning), 4)
        }, LayoutParams(context.dpToPx(if (compact) 10 else 7), context.dpToPx(if (compact) 10 else 7)).apply {
            marginEnd = context.dpToPx(6)
        })
        // The right label's weight pushes trailingText to the far end of the stats row.
        statsRow.addView(rightLabel, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        statsRow.addView(trailingText)
        addView(statsRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(if (compact) 10 else 14)
        })
        addView(footerText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(14)
        })
    }
}
