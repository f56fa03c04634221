/*
 * Handles a click in the playback-failure dialog: dismisses the dialog, opens FeedbackActivity
 * with the playback_failure extra set to true, then finishes the player.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.settings.FeedbackActivity

class PlaybackFailureFeedbackListener(
    private val playerActivity: PlayerActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        playerActivity.dismissAlertDialog();
        playerActivity.startActivity(
            Intent(playerActivity, FeedbackActivity::class.java).putExtra("playback_failure", true));
        playerActivity.finish();
    }
}
