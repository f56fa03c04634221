/*
 * Click handler for the refresh button: it starts an update check only when the plugin state it
 * was built with reports idle, and otherwise ignores the tap.
 */
package app.debug

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginUpdateState

class CheckUpdatesIfIdleClickListener(
    private val plugin: PluginUpdateState,
    private val activity: PlayerEngineUpdatesActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (plugin.isIdle) PlayerPlugins.checkUpdates(activity.applicationContext)
    }
}
