/*
 * Shows a dialog that lists options as tappable rows, with an optional title above them. The row
 * whose id equals selectedId is drawn in the accent color and in bold. Each row's click listener
 * is built from this dialog and that row's option. The window is made transparent and pinned near
 * the bottom end corner of the screen. All sizes pass through dpToPx, so the layout scales with
 * screen density.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelio.app.R

class PlayerOptionsDialog(context: PlayerActivity, val options: List<SubtitleOption>, val selectedId: String, title: String?, val onOptionSelected: DanmuOptionHandler) : Dialog(context) {
    init {
        requestWindowFeature(1)
        // A transparent window background leaves the root's drawable as the only visible frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = LinearLayout(this.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_control_container)
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
            // The list is a fixed 300dp wide and as tall as its rows need.
            layoutParams = ViewGroup.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A null, empty or whitespace-only title adds no header. Otherwise the header allows at
        // most two lines, ends with an ellipsis, and has 12dp of bottom padding to set it apart
        // from the rows.
        if (!title.isNullOrBlank()) {
            root.addView(TextView(this.context).apply {
                this.text = title
                textSize = 12f
                setTextColor(context.getColor(R.color.melrelio_text_secondary))
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 2
                setPadding(dpToPx(4), 0, dpToPx(4), dpToPx(12))
            })
        }
        options.forEach { option ->
            root.addView(TextView(this.context).apply {
                text = option.label
                textSize = 14f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
                // Ids are matched exactly. If no option has selectedId, no row is highlighted; if
                // several share it, all of them are.
                if (option.id == selectedId) {
                    setTextColor(context.getColor(R.color.cr_accent))
                    setTypeface(typeface, Typeface.BOLD)
                } else setTextColor(context.getColor(android.R.color.white))
                setOnClickListener(HideRunnable(this@PlayerOptionsDialog, option))
                // Resolving the theme's selectableItemBackground gives each row the platform's
                // touch feedback.
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
            })
        }
        setContentView(root)
        window?.apply {
            val params = attributes
            // With bottom-end gravity, x and y are insets from the end edge and the bottom edge,
            // not from the top left.
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.x = dpToPx(16)
            params.y = dpToPx(100)
            attributes = params
        }
        // Called after setContentView, with the root whose views were just built.
        setDialogTitle(StringResources.getLocalizedString(R.string.player_sort_danmu), root)
    }

    /**
     * The product is truncated toward zero. For example, 16dp at density 2.75 is 44.0, which gives
     * 44px.
     */
    fun dpToPx(i: Int) = (i * context.resources.displayMetrics.density).toInt()
}
