package app.storage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.melrelio.app.R
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores a granted tree Uri for the external source on IO, then returns the source id
 * to the caller. Failures are shown to the user in an error dialog.
 */
suspend fun runPersistTree(activity: ExternalStorageAccessActivity, treeUri: Uri, result: ActivityResult) {
    try {
        // Loads the source when none is cached; if still null, the thrown message reaches the
        // error dialog.
        val source = activity.source ?: activity.loadExternalSource()
            ?: throw IllegalStateException(activity.getString(R.string.external_source_missing))
        val helper = activity.helper
        // Only the read and write grant bits are kept; no data yields 0.
        val treeFlags = result.data?.flags ?: 0
        withContext(Dispatchers.IO) {
            helper.persistTree(source, treeUri, treeFlags and
                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
        }
        // The caller receives the source id under "external_source_id".
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("external_source_id", source.id))
        activity.finish()
    } catch (e: Exception) {
        // Cancellation propagates instead of being shown as a failure.
        if (e is CancellationException) throw e
        val msg = e.message ?: activity.getString(R.string.external_storage_grant_failed)
        activity.showErrorDialog(msg)
    }
}
