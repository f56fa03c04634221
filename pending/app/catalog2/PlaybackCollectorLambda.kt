/*
 * Keeps the play button's label and icon in step with each style emitted by
 * PlayButtonStyleHolder.styleUpdates. collectState does not return until that flow completes.
 */
package app.catalog2

import app.analytics.PlayButtonStyleHolder
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class PlaybackCollectorLambda(
    private val activity: MediaDetailActivity,
) {
    suspend fun collectState() {
        PlayButtonStyleHolder.styleUpdates.collect { style ->
            val useLocalPlay = style == "play"
            activity.binding.playButton.text = activity.getString(if(useLocalPlay) R.string.play_local else R.string.play_online)
            val iconRes = if(useLocalPlay)R.drawable.ic_play else R.drawable.ic_play_online
            activity.binding.playButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0,0,0)
        }
    }
}
