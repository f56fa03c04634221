/*
 * Writes the Trakt sync preference and refreshes the settings list. True is stored only when
 * enabled is false and TraktSyncService returns a token. When enabled is true, false is stored.
 */
package app.debug

import com.melrelio.app.service.trakt.TraktPrefs
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

class TraktSyncToggleAction2(
    val activity: SyncSettingsActivity,
    val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        val toggleSync = activity
        // Turning sync on only sticks when a Trakt token is present
        var syncEnabled = false
        if (enabled == false) {
            if (TraktSyncService.getToken(toggleSync) != null) {
                syncEnabled = true
            }
        }

        TraktPrefs.prefs(toggleSync).edit()
            .putBoolean("trakt_sync_enabled", syncEnabled)
            .apply()
        // Runs after apply so the refreshed items read the new value.
        toggleSync.refreshItems()
    }
}
