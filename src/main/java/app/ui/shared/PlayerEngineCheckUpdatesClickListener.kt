/*
 * Click handler that always starts a plugin update check with the application context, without the
 * busy test that ConditionalCheckUpdatesClickListener makes.
 */
package app.ui.shared

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins

internal class PlayerEngineCheckUpdatesClickListener(
    private val activity: PlayerEngineUpdatesActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        PlayerPlugins.checkUpdates(activity.applicationContext)
    }
}
