/*
 * Builds a floating picker that lists each OverlayState item as a tappable row with a check mark,
 * a title and an optional subtitle, the check shown only on the row whose id equals selectedId.
 * The rows are stacked in a vertical LinearLayout inside a rounded ScrollView that becomes the
 * dialog content, and the window is anchored to the bottom-end corner. Tapping a row calls
 * onSelect with that item and then dismisses the dialog, so the callback runs while the dialog is
 * still showing.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.melrelio.app.R

class OptionPickerDialog(
    activity: PlayerActivity,
    state: OverlayState,
    isVariantPicker: Boolean,
    private val onSelect: (OptionItem) -> Unit,
) : Dialog(activity) {
    /**
     * Truncates toward zero, so 1 dp at density 2.75 gives 2 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    init {
        // No title bar and a transparent window background, so only the rounded ScrollView
        // background is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // If any item has a subtitle, every row gets the taller 54 dp minimum, so rows keep one
        // height.
        val hasSubtitle = state.items.any { !it.subtitle.isNullOrBlank() }
        val textColor = context.getColor(R.color.hub_surface_foreground)
        val iconColor = context.getColor(R.color.hub_on_surface_variant)
        val subtitleColor = ColorUtils.setAlphaComponent(textColor, 178)  // 70% opacity
        ColorUtils.setAlphaComponent(iconColor, 188)

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6))
        }
        val rows = ArrayList<LinearLayout>()

        state.items.forEach { item ->
            val isSelected = item.id == state.selectedId
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                // this.isSelected sets the view's selected state from the local value of the same
                // name.
                this.isSelected = isSelected
                minimumHeight = dpToPx(if (hasSubtitle) 54 else 48)
                setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
                // Ripple feedback on touch, with no resting background drawn.
                background = RippleDrawable(
                    ColorStateList.valueOf(0x33FFFFFF),
                    null,
                    null,
                )
            }

            val name = item.title
            val streamLabel = item.subtitle
            // Joins the non-null parts, e.g. title "English" with subtitle "Stereo" reads
            // "English, Stereo", and a null subtitle leaves just "English".
            row.contentDescription = listOfNotNull(name, streamLabel).joinToString(", ")

            row.setOnClickListener {
                onSelect(item)
                dismiss()
            }

            val checkSize = dpToPx(15)
            val checkView = ImageView(context).apply {
                setImageResource(R.drawable.ic_player_option_check)
                imageTintList = ColorStateList.valueOf(textColor)
                // INVISIBLE rather than GONE keeps the check's space, so titles line up across
                // selected and unselected rows.
                visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            row.addView(checkView, LinearLayout.LayoutParams(checkSize, checkSize).apply {
                marginEnd = dpToPx(10)
            })

            val textColumn = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }

            val titleView = TextView(context).apply {
                text = name
                textSize = 15f
                setTextColor(textColor)
                // Only the selected row's title is drawn in the medium typeface.
                if (isSelected) typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
            }
            textColumn.addView(titleView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ))

            if (!streamLabel.isNullOrBlank()) {
                val subtitleView = TextView(context).apply {
                    text = streamLabel
                    textSize = 12.5f
                    setTextColor(subtitleColor)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                }
                textColumn.addView(subtitleView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = dpToPx(2) })
            }

            // Zero width with weight 1 gives the text column the rest of the row, which lets the
            // single-line title and subtitle ellipsize at the end.
            row.addView(textColumn, LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
            ))

            rows.add(row)
            container.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ))
        }

        // Long lists scroll inside the dialog; clipToOutline clips rows and ripples to the rounded
        // corners of the background.
        val scrollView = ScrollView(context).apply {
            isFillViewport = false
            isVerticalScrollBarEnabled = false
            addView(container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            clipToOutline = true
            background = GradientDrawable().apply {
                setColor(0xEB23252A.toInt())
                cornerRadius = dpToPx(24).toFloat()
                setStroke(dpToPx(1), 0x26FFFFFF)
            }
        }

        setContentView(scrollView)

        window?.apply {
            // With this gravity, x and y are offsets from the right and bottom edges, placing the
            // picker 16 dp in from the side and 100 dp up from the bottom.
            setGravity(Gravity.BOTTOM or Gravity.END)
            val params = attributes
            params.x = dpToPx(16)
            params.y = dpToPx(100)
            attributes = params
        }
    }
}
