/*
 * Saves the cellular-download toggle to preferences when the user flips it, then starts a sync of
 * all downloads and refreshes the switch.
 */
package app.debug

import android.widget.CompoundButton
import app.download.syncAll
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import kotlinx.coroutines.launch

class CellularDownloadToggleListener(
    private val activity: DownloadManagementActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only react to the user's own toggles, not to programmatic state changes
        if (button.isPressed) {
            val repository = activity.viewModel.repository
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            repository.settings.prefs.edit().putBoolean("allow_cellular_downloads", isChecked).apply()
            // The sync block runs in the repository's scope rather than the activity's.
            repository.scope.launch(block = repository.syncAll())
            activity.syncCellularSwitch()
        }
    }
}
