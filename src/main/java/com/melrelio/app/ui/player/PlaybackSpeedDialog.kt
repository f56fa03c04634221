/*
 * Shows the fixed playback speeds as a bottom-right popup of rows. It highlights the row equal to
 * speed and passes a tapped speed to onSpeedSelected. Rows pair PlayerSettings.speedLabels with
 * PlayerSettings.speedValues by index. The init block builds the tree and sets it as content, then
 * positions the window and hands the container to setDialogTitle and wrapInScrollCard.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelio.app.R
import app.util.PlayerSettings


class PlaybackSpeedDialog(
        context: PlayerActivity,
        val speed: Float,
        val onSpeedSelected: (Float) -> Unit
) : Dialog(context) {
    init {
        // Requesting the no-title feature has to precede setContentView, because the window
        // accepts feature requests only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Container Layout
        val container =
                LinearLayout(this.context).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(R.drawable.drawable_dialog_bg)
                    setPadding(dp(16), dp(16), dp(16), dp(16))
                    layoutParams =
                            ViewGroup.LayoutParams(
                                    dp(200),
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                }

        PlayerSettings.speedLabels.forEachIndexed { i, label ->
            val value = PlayerSettings.speedValues[i]
            container.addView(
                    TextView(this.context).apply {
                        text = label
                        // This is exact float equality. A speed of 1.0f matches a 1.0f entry, but
                        // a computed value such as 1.2500001f matches none, and then no row is
                        // highlighted.
                        isSelected = (value == speed)
                        textSize = 14f
                        gravity =
                                android.view.Gravity.START or
                                        android.view.Gravity.CENTER_VERTICAL
                        setPadding(dp(12), dp(12), dp(12), dp(12))
                        if (value == speed) {
                            setTextColor(this.context.getColor(R.color.bili_pink))
                            setTypeface(typeface, Typeface.BOLD)
                        } else {
                            setTextColor(this.context.getColor(android.R.color.white))
                        }
                        // Passes the row's value; this listener does not dismiss the dialog.
                        setOnClickListener { onSpeedSelected(value) }
                        // Ripple effect
                        val outValue = TypedValue()
                        this.context.theme.resolveAttribute(
                                android.R.attr.selectableItemBackground,
                                outValue,
                                true
                        )
                        // The theme's selectableItemBackground gives each row the standard pressed
                        // feedback.
                        setBackgroundResource(outValue.resourceId)
                    }
            )
        }

        setContentView(container)

        // Gravity: BOTTOM|END
        window?.attributes =
                window?.attributes?.apply {
                    // END gravity makes x an offset from the right edge and y an offset from the
                    // bottom, so the popup sits 16dp in and 100dp up.
                    gravity = android.view.Gravity.BOTTOM or android.view.Gravity.END
                    x = dp(16)
                    y = dp(100) // From bottom
                }

        setDialogTitle(
                this,
                StringResources.getString(R.string.playback_speed),
                container
        )
        wrapInScrollCard(this, container)
    }

    private fun dp(value: Int): Int {
        // Truncates toward zero. At density 1.5, dp(200) is 300 and dp(12) is 18.
        return (value * context.resources.displayMetrics.density).toInt()
    }
}
