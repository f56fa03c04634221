package app.iptv.ui

import app.media2.UiFactory
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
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
import app.analytics.makeFocusable
import app.analytics.withAlpha
import com.melrelio.app.R

/**
 * Suppressed because the view takes an AppCompatActivity and a media flag, so it has no (Context,
 * AttributeSet) constructor and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class ProgramItemView(context: AppCompatActivity, val media: Boolean) : LinearLayout(context) {
    val logo = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The logo backdrop is the text colour at 6% alpha, so it follows whichever palette media
        // selects.
        background = createRoundedDrawable(context, withAlpha(0.06f, getTextColor(context, media)), 8)
        setPadding(dpToPx(context, 4), dpToPx(context, 4), dpToPx(context, 4), dpToPx(context, 4))
    }
    val titleView = UiFactory.createTextViewWithDefaults(context, "", 16f, media, 4).apply {
        applyFontWeight(this, "sans-serif-medium")
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
    }
    val liveIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_player_edit); imageTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.hot))
    }
    val arrowIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_arrow)
        imageTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.psol_accent))
    }
    val subtitleView = createTextView(context, "", 12f, secondary = true, media).apply {
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
    }
    val timeView    = createTextView(context, "", 10f, secondary = true, media)
    val progressBar = ProgressBarView(context, media)
    val infoRow     = createRow(context)

    init {
        orientation = HORIZONTAL; setGravity(Gravity.CENTER_VERTICAL)
        setPadding(dpToPx(context, 12), dpToPx(context, 10), dpToPx(context, 12), dpToPx(context, 10))

        addView(logo, LayoutParams(dpToPx(context, 56), dpToPx(context, 40)).apply {
            marginEnd = dpToPx(context, 12)
        })

        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(FrameLayout(context).apply {
                // The 14dp end margin keeps the ellipsized title clear of the 9dp live icon that
                // shares this frame.
                addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = dpToPx(context, 14) })
                addView(liveIcon, FrameLayout.LayoutParams(dpToPx(context, 9), dpToPx(context, 9), Gravity.CENTER_VERTICAL))
                addOnLayoutChangeListener(TitleOffsetListener(this@ProgramItemView, context))
            })
            addView(subtitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(context, 4) })
            addView(infoRow.also { row ->
                row.addView(progressBar, LayoutParams(0, dpToPx(context, 3), 1f).apply { marginEnd = dpToPx(context, 8) })
                row.addView(timeView)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(context, 4) })
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        addView(arrowIcon, LayoutParams(dpToPx(context, 13), dpToPx(context, 16)).apply {
            marginStart = dpToPx(context, 8)
        })
        // The 64dp floor keeps rows the same height when the subtitle and info row are short or
        // empty.
        minimumHeight = dpToPx(context, 64)
        isClickable = true; isLongClickable = true; makeFocusable()
    }
}
