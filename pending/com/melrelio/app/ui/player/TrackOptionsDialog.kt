/*
 * Builds a floating option-list dialog entirely in code. It adds an optional title, then one
 * clickable row per option, and highlights the row whose id equals the selected id. All sizes go
 * through dpToPx. After the content is set, the window is anchored by gravity with dp offsets, and
 * width and input-method handling are passed to DialogHelper.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.SearchHistory
import com.melrelio.app.util.format.DialogHelper

class TrackOptionsDialog(
    activity: PlayerActivity,
    val options: List<DanmuSelectionOption>,
    val selectedId: String,
    title: String?,
    val onOptionSelected: OptionSelectionHandler
) : Dialog(activity) {

    init {
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(1)
        val window = window
        if (window != null) {
            // A zero-color drawable replaces the default window background, so only the layout's
            // own background resource is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = 1
        linearLayout.setBackgroundResource(2131231348)
        val padding = dpToPx(16)
        linearLayout.setPadding(padding, padding, padding, padding)
        // The width is a fixed 300 dp converted to pixels; at density 2.0 that is 600 px.
        linearLayout.layoutParams = ViewGroup.LayoutParams(dpToPx(300), -2)
        // A null or blank title adds no header view, so the first option sits directly under the
        // top padding.
        if (!title.isNullOrBlank()) {
            val textView = TextView(context)
            textView.text = title
            textView.textSize = 12.0f
            textView.setTextColor(textView.context.getColor(2131100559))
            textView.gravity = 17
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.maxLines = 2
            textView.setPadding(dpToPx(4), 0, dpToPx(4), dpToPx(12))
            linearLayout.addView(textView)
        }
        for (option in options) {
            val optionView = TextView(context)
            optionView.text = option.title
            optionView.textSize = 14.0f
            optionView.gravity = 8388627
            optionView.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
            // This is an exact string comparison on every option, so each option sharing the
            // selected id gets the highlighted color and style.
            if (option.id == selectedId) {
                optionView.setTextColor(optionView.context.getColor(2131099675))
                optionView.setTypeface(optionView.typeface, 1)
            } else {
                optionView.setTextColor(optionView.context.getColor(android.R.color.white))
            }
            optionView.setOnClickListener(OptionClickListener(this, option))
            // The theme's selectableItemBackground is resolved for each row, so every row receives
            // its own touch-feedback drawable.
            val typedValue = TypedValue()
            optionView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            optionView.setBackgroundResource(typedValue.resourceId)
            linearLayout.addView(optionView)
        }
        setContentView(linearLayout)
        val window2 = getWindow()
        if (window2 != null) {
            val attributes = window2.attributes
            // The x and y offsets are measured inward from the gravity edges, placing the dialog
            // 16 dp and 100 dp in from them.
            attributes.gravity = 8388693
            attributes.x = dpToPx(16)
            attributes.y = dpToPx(100)
            window2.attributes = attributes
        }
        DialogHelper.applyFillWidth(this, SearchHistory.getLocalizedString(2131887693), linearLayout)
        DialogHelper.disableImeFullscreen(this, linearLayout)
    }

    /**
     * Converts dp to pixels by multiplying by screen density and truncating; at density 2.75, 16
     * dp gives 44 px and 1 dp gives 2 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
