package com.melrelio.app.ui.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * The resume banner above the progress bar: shows the position playback resumed from while the
 * banner state is visible and not hidden; a tap runs the action given with the state.
 */
class ResumeBannerView(context: Context) : TextView(context) {
    init {
        setTextColor(Color.WHITE)
        setBackgroundColor(0x99000000.toInt())
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        visibility = View.GONE
    }

    fun addBannerState(state: BannerState, onClick: () -> Unit) {
        val shown = state.isVisible && !state.isHidden
        visibility = if (shown) View.VISIBLE else View.GONE
        text = if (shown) state.positionText else null
        // The banner fades with its countdown; a hidden banner takes no taps.
        alpha = state.progress.coerceIn(0.4f, 1f)
        setOnClickListener(if (shown) View.OnClickListener { onClick() } else null)
    }
}
