/*
 * A no-argument callback that reloads the player settings screen by calling
 * activity.loadSettingsData.
 */
package app.debug

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class PlayerSettingsRefresher(
    private val activity: PlayerSettingsActivity,
) : () -> Unit {

    override fun invoke() {
        activity.loadSettingsData()
    }
}
