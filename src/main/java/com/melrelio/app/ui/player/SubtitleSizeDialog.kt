/*
 * Dialog for editing the player's subtitle delay in 0.01 steps through PlayerController, using
 * minus, reset and plus buttons and the D-pad left and right keys. Each change writes the rounded
 * value back to the player, then refresh redraws the value. The minus button stays enabled only
 * while the delay is above -5, and the plus button only while it is below 5. The controls are
 * built in code, and the companion helpers take the dialog only for its dp conversion.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelio.app.R
import java.util.Locale
import kotlin.math.round

class SubtitleSizeDialog(
    context: Context,
    private val player: PlayerController,
) : Dialog(context) {

    private val valueView = TextView(context)
    private val plusButton: TextView
    private val minusButton: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(createLabel(context, this, context.getString(R.string.player_subtitle_delay)))
        valueView.setTextColor(context.getColor(R.color.melrelio_text_primary))
        valueView.textSize = 24f
        valueView.gravity = Gravity.CENTER
        valueView.setPadding(0, dp(12), 0, dp(12))
        content.addView(valueView)
        val row = LinearLayout(context)
        minusButton = createButton(context, this, row, "") { adjust(-0.01) }
        createButton(context, this, row, context.getString(R.string.action_reset)) {
            player.setSubtitleDelay(0.0)
            refresh()
        }
        plusButton = createButton(context, this, row, "+") { adjust(0.01) }
        content.addView(row)
        // Must run after both buttons are assigned, because refresh reads minusButton and
        // plusButton.
        refresh()
        setContentView(content)
        context.getString(R.string.player_subtitle_delay)
        wrapInScrollCard(this, content)
        valueView.textSize = 24f
    }

    private fun adjust(delta: Double) {
        // Rounds to two decimals so repeated 0.01 steps store the nearest two-decimal value
        // instead of building up binary floating-point error.
        player.setSubtitleDelay(round((player.subtitleDelay + delta) * 100.0) / 100.0)
        refresh()
    }

    private fun refresh() {
        valueView.text = "".format(Locale.getDefault(), player.subtitleDelay)
        minusButton.isEnabled = player.subtitleDelay > -5.0
        plusButton.isEnabled = player.subtitleDelay < 5.0
    }

    /**
     * Left and right are consumed after adjusting; other keys, such as Back, fall through to
     * Dialog's default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> adjust(-0.01)
            KeyEvent.KEYCODE_DPAD_RIGHT -> adjust(0.01)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * Converts dp to pixels with the display density, truncating the result; at density 2.75, 12
     * dp gives 33 px.
     */
    private fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).toInt()

    companion object {
        fun createLabel(context: Context, dialog: SubtitleSizeDialog, text: String): TextView = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(context.getColor(R.color.melrelio_text_primary))
            setPadding(dialog.dp(12), dialog.dp(12), dialog.dp(12), dialog.dp(12))
        }

        // Adds a label styled as a button to the row, with zero width and weight 1 so every button
        // gets an equal share, at least 48 dp tall, and returns it.
        fun createButton(
            context: Context,
            dialog: SubtitleSizeDialog,
            parent: LinearLayout,
            text: String,
            click: () -> Unit,
        ): TextView {
            val button = createLabel(context, dialog, text).apply {
                minimumHeight = dialog.dp(48)
                setOnClickListener(RunnableClickListener(click))
                setBackgroundResource(android.R.drawable.list_selector_background)
            }
            parent.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            return button
        }
    }
}
