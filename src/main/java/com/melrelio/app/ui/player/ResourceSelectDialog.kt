/*
 * Builds a dialog with no title that lists a playable resource's options, one row per option, with
 * a check icon marking the option whose id equals selectedId. The rows are stacked in a vertical
 * layout inside a rounded, scrolling panel anchored to the bottom end of the screen. Each row's
 * click goes to DialogChoiceClickListener together with its option, and the onSelect callback is
 * kept as a public property.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import androidx.core.graphics.ColorUtils
import app.text.PlaybackSelectLambda
import com.melrelio.app.R

internal class ResourceSelectDialog(
    context: PlayerActivity, 
    resourceState: PlayerPlayableResourceState, 
    showSource: Boolean, 
    val onSelect: PlaybackSelectLambda
) : Dialog(context) {
    init {
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView
        // below.
        this.requestWindowFeature(1)
        // A transparent window background leaves only the rounded panel drawn below visible.
        this.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        val options = resourceState.options
        // This is computed across all options, so every row gets the same minimum height: 54dp if
        // any option has a subtitle and 48dp otherwise.
        val hasSubtitles = options.any { !(it.subtitle.isNullOrBlank()) }
        val textPrimary = getContext().getColor(R.color.video_right_panel_title)
        val borderDefault = getContext().getColor(R.color.video_right_panel_border)
        // Subtitles use the title color at alpha 178 of 255, about 70% opacity.
        val subtitleText = ColorUtils.setAlphaComponent(textPrimary, 178)
        ColorUtils.setAlphaComponent(borderDefault, 188)
        val container = android.widget.LinearLayout(getContext()).apply {
            this.orientation = 1
            this.setPadding(this@ResourceSelectDialog.dpToPx(6), this@ResourceSelectDialog.dpToPx(6), this@ResourceSelectDialog.dpToPx(6), this@ResourceSelectDialog.dpToPx(6))
        }
        val dialogRows = options.map { option ->
            val isSelected = option.id == resourceState.selectedId
            val row = android.widget.LinearLayout(getContext()).apply {
                this.orientation = 0
                // Gravity 16 centers the check icon and the labels vertically in the row.
                this.gravity = 16
                this.isClickable = true
                this.isFocusable = true
                this.isSelected = isSelected
                minimumHeight = this@ResourceSelectDialog.dpToPx(if (hasSubtitles) 54 else 48)
                setPadding(this@ResourceSelectDialog.dpToPx(14), this@ResourceSelectDialog.dpToPx(10), this@ResourceSelectDialog.dpToPx(14), this@ResourceSelectDialog.dpToPx(10))
                // A translucent white ripple with no content or mask gives the row its pressed
                // feedback.
                background = android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(0x33FFFFFF), null, null)
                val optTitle = option.title
                val optSub = option.subtitle
                // Null or blank subtitles are skipped, giving "title, subtitle" or just the title.
                this.contentDescription = listOfNotNull(optTitle, optSub?.takeIf { it.isNotBlank() }).joinToString(", ")
                setOnClickListener(DialogChoiceClickListener(this@ResourceSelectDialog, option))
            }
            val checkSize = this@ResourceSelectDialog.dpToPx(15)
            val check = android.widget.ImageView(getContext()).apply {
                setImageResource(R.drawable.ic_action_check)
                imageTintList = android.content.res.ColorStateList.valueOf(textPrimary)
                // INVISIBLE rather than GONE keeps the 15dp slot, so titles line up whether or not
                // a row is checked.
                visibility = if (isSelected) android.view.View.VISIBLE else android.view.View.INVISIBLE
                scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
            }
            row.addView(check, android.widget.LinearLayout.LayoutParams(checkSize, checkSize).apply {
                marginEnd = this@ResourceSelectDialog.dpToPx(10)
            })
            val labels = android.widget.LinearLayout(getContext()).apply {
                this.orientation = 1
            }
            val titleLabel = android.widget.TextView(getContext()).apply {
                this.text = option.title
                this.textSize = 15f
                this.setTextColor(textPrimary)
                if (isSelected) {
                    // Only the selected row's title uses the medium weight.
                    this.typeface = android.graphics.Typeface.create("sans-serif-medium", 0)
                }
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                includeFontPadding = false
            }
            labels.addView(titleLabel, android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ))
            val subTxt = option.subtitle
            // The subtitle view is added only for non-blank text, so rows without one hold a
            // single line.
            if (subTxt != null && subTxt.isNotBlank()) {
                val subLabel = android.widget.TextView(getContext()).apply {
                    this.text = subTxt
                    this.textSize = 12.5f
                    this.setTextColor(subtitleText)
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    includeFontPadding = false
                }
                labels.addView(subLabel, android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { this.topMargin = this@ResourceSelectDialog.dpToPx(2) })
            }
            // Zero width with weight 1 gives the labels all the space left after the check, so
            // long titles ellipsize instead of running past the row.
            row.addView(labels, android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row
        }
        dialogRows.forEach { row ->
            container.addView(row, android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        android.widget.ScrollView(getContext()).apply {
            this.isFillViewport = false
            this.isVerticalScrollBarEnabled = false
            addView(container, android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // Clipping to the outline of the rounded background keeps row ripples inside the 24dp
            // corners.
            clipToOutline = true
            background = android.graphics.drawable.GradientDrawable().apply {
                this.setColor(0xEB23252A.toInt())
                this.cornerRadius = this@ResourceSelectDialog.dpToPx(24).toFloat()
                this.setStroke(this@ResourceSelectDialog.dpToPx(1), 0x26FFFFFF)
            }
        }.also { dialogContent ->
            setContentView(dialogContent)
        }
        this.window?.apply {
            // 8388693 is Gravity.BOTTOM combined with Gravity.END, so the x and y below are
            // offsets of 16dp and 100dp in from the bottom end corner.
            setGravity(8388693)
            val params = this.attributes
            params.x = this@ResourceSelectDialog.dpToPx(16)
            params.y = this@ResourceSelectDialog.dpToPx(100)
            this.attributes = params
        }
    }

    fun dpToPx(dp: Int): Int {
        // Truncates rather than rounds: at density 2.75, 15dp gives 41.25 and so 41 pixels.
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
