/*
 * Builds a bottom-right popup that lists audio tracks as tappable rows, highlights the current one
 * and hands a tapped track to onTrackSelected. The init block assembles the view tree and sets it
 * as content. It then positions the window and passes the container to setDialogTitle and wrapInScrollCard for title and
 * layout setup.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelio.app.R


class AudioTrackDialog(
    context: Context, audioTracks: ArrayList<PlayerAudioTrack>,
    val selectedTrack: PlayerAudioTrack?, val onTrackSelected: (PlayerAudioTrack) -> Unit,
) : Dialog(context) {
    init {
        // The title feature has to be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val container = LinearLayout(this.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.drawable_dialog_bg)
            setPadding(dp(16), dp(16), dp(16), dp(16))
            layoutParams =
                ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The AUTO entry is filtered out, so only concrete tracks appear as rows.
        val visibleAudioTracks = audioTracks.filterNot {
            it.id == PlayerAudioTrack.AUTO.id
        }
        visibleAudioTracks.forEach { track ->
            container.addView(
                TextView(this.context).apply {
                    text = track.displayName
                    // A row counts as current if it matches selectedTrack by id or reports
                    // isSelected itself; either test alone is enough.
                    isSelected = track.id == selectedTrack?.id || track.isSelected
                    textSize = 14f; gravity =
                        android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                    setPadding(dp(12), dp(12), dp(12), dp(12))
                    if (track.id == selectedTrack?.id || track.isSelected) {
                        setTextColor(this.context.getColor(R.color.bili_pink))
                        setTypeface(typeface, Typeface.BOLD)
                    } else {
                        setTextColor(this.context.getColor(android.R.color.white))
                    }
                    // The click only forwards the track; this listener does not dismiss the
                    // dialog.
                    setOnClickListener { onTrackSelected(track) }
                    // Ripple effect
                    val outValue = TypedValue(); this.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue, true
                    )
                    setBackgroundResource(outValue.resourceId)
                },
            )
        }
        setContentView(container)
        // With BOTTOM|END gravity, x and y are offsets inward from the right and bottom edges,
        // here 16dp and 100dp.
        window?.attributes = window?.attributes?.apply {
            gravity =
                android.view.Gravity.BOTTOM or android.view.Gravity.END; x = dp(16); y = dp(100)
        }
        setDialogTitle(this, StringResources.getString(R.string.audio_track), container)
        wrapInScrollCard(this, container)
    }

    /**
     * Converts dp to pixels by truncating the result. At density 2.75, dp(16) is 44 and dp(280) is
     * 770.
     */
    fun dp(v: Int) = (v * context.resources.displayMetrics.density).toInt()
}
