/*
 * Handles a click on the player's error view.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

internal class UpdateRequiredClickListener(private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = activity.viewModel.playerStateView.value
        // A null state or message counts as no match. Only an error naming MPV_ISO_UPDATE_REQUIRED
        // opens the engine updates screen and starts an update check; any other state falls back
        // to engine selection.
        if (state?.errorMessage?.contains("MPV_ISO_UPDATE_REQUIRED") == true) {
            activity.startActivity(Intent(activity, PlayerEngineUpdatesActivity::class.java))
            PlayerPlugins.checkUpdates(activity.applicationContext)
        } else {
            activity.showEngineSelection()
        }
    }
}
