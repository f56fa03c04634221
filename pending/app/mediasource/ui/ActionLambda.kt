/*
 * Dispatches one callback object by its integer kind, and each kind casts target and the argument
 * to fixed types. Kinds 0 to 2 do one small action each. Every other kind renders a PlayerState
 * onto an IptvPlayerActivity: loading, the play and pause icon, an error panel with two buttons,
 * and control auto-hide. The activity's wasPlaying field carries state between calls.
 */
package app.mediasource.ui

import android.view.View
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.analytics.createButtonDefault
import app.analytics.createTextViewDefault
import callbacks.ActivityCallback
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.PlayerViewModel
import com.melrelio.app.ui.player.danmu.DanmuUiState
import handlers.ActivityAction

/**
 * If kind and the runtime types of target or value don't match, the cast throws
 * ClassCastException.
 */
class ActionLambda(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (value as SemanticsPropertyReceiver).contentDescription = target as String
            1 -> (target as PlayerViewModel).danmuState.postValue(value as DanmuUiState)
            2 -> (target as PlayerSettingsActivity).refreshSettings()
            else -> {
                val state = value as PlayerState
                val activity = target as IptvPlayerActivity
                // Each branch picks between two resources by the playing flag.
                activity.loading.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                val playing = state.isPlaying
                activity.pause.setImageResource(if (playing) 2131231197 else 2131231198)
                activity.pause.contentDescription = activity.getString(if (playing) 2131886717 else 2131886718)
                val message = state.errorMessage
                if (!message.isNullOrBlank()) {
                    activity.error.visibility = View.VISIBLE
                    // Clearing first means repeated emissions of the same error replace the
                    // panel's three views instead of stacking another text and two buttons each
                    // time.
                    activity.error.removeAllViews()
                    activity.error.addView(createTextViewDefault(activity, message, 15f, true, 4))
                    activity.error.addView(
                        createButtonDefault(activity, activity.getString(2131886732), true, ActivityAction(1, activity), 4)
                    )
                    activity.error.addView(
                        createButtonDefault(activity, activity.getString(2131886710), true, ActivityCallback(1, activity), 4)
                    )
                } else {
                    activity.error.visibility = View.GONE
                }
                val loading = state.isLoading
                // Active playback means playing and not loading; wasPlaying holds the previous
                // call's result.
                if (playing && !loading) {
                    // Start the hide timer only when playback has just begun
                    if (!activity.wasPlaying) {
                        activity.scheduleHideControls()
                    }
                } else {
                    // Any non-active state stops the pending hide and brings the controls back,
                    // unless the panel is showing.
                    activity.hideControlsTimer().cancel()
                    if (activity.panel.visibility != View.VISIBLE) {
                        activity.controls.visibility = View.VISIBLE
                    }
                }
                // This must run after the check above so the next call can detect the transition
                // into active playback.
                activity.wasPlaying = playing && !loading
            }
        }
    }
}
