/*
 * Completes a Trakt authorization callback. The uri goes to TraktSyncService, and the activity's
 * authorizing flag is cleared on either outcome. A short toast reports success and a long one
 * reports failure, then the items are refreshed.
 */
package app.debug

import android.net.Uri
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

suspend fun runTraktImport(activity: SyncSettingsActivity, uri: Uri) {
    val result = TraktSyncService.handleCallback(activity, uri)
    activity.isAuthorizing = false
    
    result.onSuccess {
        Toast.makeText(activity, R.string.trakt_import_done, 0).show()
    }
    
    val exception = result.exceptionOrNull()
    exception?.let { ex ->
        val message = ex.localizedMessage ?: ""
        val errorText = activity.getString(R.string.trakt_import_failed, message)
        Toast.makeText(activity, errorText, 1).show()
    }
    // Runs on both outcomes so the list reflects the new state.
    activity.refreshItems()
}
