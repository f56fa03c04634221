/*
 * The player settings screen's reload, handed to its dialogs and listeners, so a saved change
 * rebuilds the rows from the stored values.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class RefreshCallback(private val activity: PlayerSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.loadSettingsData()
    }
}
