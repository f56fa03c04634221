/*
 * Builds one guide row entirely in code. A logo box sits on the left, an arrow on the right, and a
 * weighted middle column holds the title, the subtitle, and a row with a progress bar and time
 * text. Child views are public fields for callers to fill, and the media flag selects text colors
 * through the shared helpers. The row is clickable, long-clickable and made focusable.
 */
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

@SuppressLint("ViewConstructor")
internal class ProgramItemView(context: AppCompatActivity, val media: Boolean) : LinearLayout(context) {
    val logo = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The logo background is the media-dependent text color at 6% alpha, drawn rounded with
        // radius argument 8.
        background = context.createRoundedDrawable(withAlpha(0.06f, context.getTextColor(media)), 8)
        setPadding(context.dpToPx(4), context.dpToPx(4), context.dpToPx(4), context.dpToPx(4))
    }
    val titleView = UiFactory.createTextViewWithDefaults(context, "", 16f, media, 4).apply {
        applyFontWeight("sans-serif-medium")
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
    }
    val liveIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_player_edit); imageTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.hot))
    }
    val arrowIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_arrow)
        imageTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.psol_accent))
    }
    val subtitleView = context.createTextView("", 12f, true, media).apply {
        maxLines = 1; ellipsize = TextUtils.TruncateAt.END
    }
    val timeView    = context.createTextView("", 10f, true, media)
    val progressBar = ProgressBarView(context, media)
    val infoRow     = context.createRow()

    init {
        orientation = HORIZONTAL; setGravity(Gravity.CENTER_VERTICAL)
        setPadding(context.dpToPx(12), context.dpToPx(10), context.dpToPx(12), context.dpToPx(10))

        // The logo has a fixed 56 by 40 size, so logos of any shape are fitted inside it, with a
        // 12 gap before the text column.
        addView(logo, LayoutParams(context.dpToPx(56), context.dpToPx(40)).apply {
            marginEnd = context.dpToPx(12)
        })

        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(FrameLayout(context).apply {
                // The 14 end margin keeps the title text clear of the 9-sized icon that shares
                // this FrameLayout. The listener gets this row and the activity on every layout
                // change of the frame.
                addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = context.dpToPx(14) })
                addView(liveIcon, FrameLayout.LayoutParams(context.dpToPx(9), context.dpToPx(9), Gravity.CENTER_VERTICAL))
                addOnLayoutChangeListener(TitleOffsetListener(this@ProgramItemView, context))
            })
            addView(subtitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = context.dpToPx(4) })
            addView(infoRow.also { row ->
                row.addView(progressBar, LayoutParams(0, context.dpToPx(3), 1f).apply { marginEnd = context.dpToPx(8) })
                row.addView(timeView)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = context.dpToPx(4) })
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        addView(arrowIcon, LayoutParams(context.dpToPx(13), context.dpToPx(16)).apply {
            marginStart = context.dpToPx(8)
        })
        minimumHeight = context.dpToPx(64)
        isClickable = true; isLongClickable = true; makeFocusable()
    }
}
