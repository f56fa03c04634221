/*
 * Builds a titled slider with a close row, starts it at the engine's current subtitle position and
 * wraps it in a scroll card. The bar's steps become a fraction that SubtitleSettingPolicy maps to
 * and from an engine position, both when the dialog opens and on each user change.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.melrelio.app.R

/**
 * Dialog that moves the subtitles up or down: the bar spans the engine's position range, each
 * change goes through the overlay, which applies it and saves it for the current track set.
 * Close dismisses the dialog.
 */
class SubtitleOffsetDialog(context: Context, private val overlay: PlayerOverlayView) : Dialog(context) {

    /**
     * The bar runs from 0 to STEPS, so each step is one hundredth of the position range.
     */
    private val seekBar = SeekBar(context).apply { max = STEPS }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply {
            text = context.getString(R.string.player_subtitle_position)
            gravity = Gravity.CENTER
        })
        val position = overlay.player.getSubtitlePosition()
        // The policy's fraction is scaled to steps, so 0.25 becomes 25; a null fraction puts the
        // thumb at 0.
        seekBar.progress = ((SubtitleSettingPolicy.progress(position) ?: 0.0) * STEPS).toInt()
        // A position the engine reports as unavailable leaves the bar shown but not draggable.
        seekBar.isEnabled = position.available
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes made by the user are applied; progress set in code is ignored.
                if (!fromUser) return
                // The state is read again on each change, so the mapping uses the engine's current
                // range.
                val state = overlay.player.getSubtitlePosition()
                overlay.setSubtitleOffset(SubtitleSettingPolicy.positionAt(progress.toDouble() / STEPS, state))
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
        content.addView(seekBar)
        content.addView(TextView(context).apply {
            text = context.getString(R.string.action_close)
            gravity = Gravity.CENTER
            setOnClickListener(DismissClickListener2(this@SubtitleOffsetDialog))
        })
        setContentView(content)
        wrapInScrollCard(this, content)
    }

    companion object {
        private const val STEPS = 100
    }
}
