/*
 * Builds a dialog with one clickable row per PlayerSettings speed label; tapping a row reports
 * that speed to onSpeedSelected and then dismisses the dialog. Rows are plain TextViews in a
 * vertical layout, and the window is pinned to the bottom-end of the screen. The layout is then
 * handed to wrapInScrollCard, which restyles the rows and moves the layout into a scrolling card
 * that becomes the dialog content.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.StringResources
import app.util.PlayerSettings
import com.melrelio.app.R
import com.melrelio.app.ui.callbacks2.SpeedListener

class SpeedSelectionDialog(
    context: PlayerActivity,
    private val currentSpeed: Float,
    private val onSpeedSelected: SpeedListener,
) : Dialog(context)
{

    init
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val root = LinearLayout(this.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_player_sheet)
            setPadding(toPixels(16), toPixels(16), toPixels(16), toPixels(16))
            layoutParams = ViewGroup.LayoutParams(toPixels(200), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val speedLabels = PlayerSettings.speedLabels

        val speedValues = PlayerSettings.speedValues
        for ((index, label) in speedLabels.withIndex())
        {
            // speedValues is read by the label's index, so it needs at least as many entries as
            // speedLabels, or this throws IndexOutOfBoundsException.
            val speed = speedValues[index]
            root.addView(TextView(this.context).apply {
                text = label
                // This is exact float equality, so a current speed that is not listed in
                // speedValues leaves every row unselected.
                isSelected = speed == currentSpeed
                textSize = 14f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                setPadding(toPixels(12), toPixels(12), toPixels(12), toPixels(12))
                // wrapInScrollCard later resets colour, size and padding on every row, so the bold
                // type and the isSelected start icon are what remain to mark the current speed.
                if (speed == currentSpeed)
                {
                    setTextColor(this.context.getColor(R.color.accent))
                    setTypeface(typeface, Typeface.BOLD)
                }
                else
                {
                    setTextColor(this.context.getColor(android.R.color.white))
                }
                setOnClickListener {
                    onSpeedSelected(speed)
                    dismiss()
                }
                val outValue = TypedValue()
                this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)

            })
        }
        setContentView(root)
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM or Gravity.END
            x = toPixels(16)
            y = toPixels(100)
        }?.let { window?.attributes = it }


        setDialogTitle(this, StringResources.getString(2131887738), root)
        wrapInScrollCard(this, root)
    }

    /**
     * Converts dp to pixels by truncating; for example, at density 2.75, 16 dp gives 44 px.
     */
    fun toPixels(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
}
