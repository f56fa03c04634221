/*
 * Imports a sync file from the given uri through TraktService. It then clears the activity's
 * importing flag, shows a success or error toast, and refreshes the screen with updateUi.
 */
package app.settings.actions

import android.net.Uri
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

suspend fun SyncSettingsActivity.importSyncFile(uri: Uri) {
    val result = TraktSyncService.importFile(this, uri)
    // The flag is cleared first, so updateUi, which runs after either outcome, sees the import as
    // finished.
    importing = false
    // A failure without a message still shows the error text, with an empty string in place of the
    // message.
    result.fold(
        onSuccess = {
            Toast.makeText(this, R.string.sync_import_success, Toast.LENGTH_SHORT).show()
        },
        onFailure = { error ->
            Toast.makeText(
                this,
                getString(R.string.sync_import_error, error.localizedMessage.orEmpty()),
                Toast.LENGTH_LONG,
            ).show()
        },
    )
    updateUi()
}
