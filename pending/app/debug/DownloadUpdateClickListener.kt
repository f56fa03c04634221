/*
 * Click handler for an engine card's action button: if it was built enabled, it asks the plugin
 * layer to download the update for that card's engine; otherwise a tap does nothing.
 */
package app.debug

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginUpdateInfo

class DownloadUpdateClickListener(
    private val enabled: Boolean,
    private val activity: PlayerEngineUpdatesActivity,
    private val plugin: PluginUpdateInfo,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!enabled) return
        PlayerPlugins.downloadUpdate(activity.applicationContext, plugin.engine)
    }
}
