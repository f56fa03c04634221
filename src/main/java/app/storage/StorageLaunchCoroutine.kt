package app.storage

import com.melrelio.app.R
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import java.util.concurrent.CancellationException

/**
 * Loads the external source, refreshes the storage state and opens the tree picker for it.
 * Failures are shown to the user in an error dialog.
 */
suspend fun runLaunchTree(activity: ExternalStorageAccessActivity) {
    // Cached on the activity so runPersistTree can reuse it without loading again.
    activity.source = activity.loadExternalSource()
    val source = activity.source
    if (source == null) {
        val msg = activity.getString(R.string.external_source_missing)
        activity.showErrorDialog(msg)
        return
    }

    try {
        val helper = activity.helper
        helper.runOnIo()
        val pickerIntent = helper.buildOpenIntent(source)
        if (pickerIntent == null) {
            // A source with no status entry is reported as UNSUPPORTED.
            val status = helper.statusFlow.value[source.id] ?: AvailabilityState.UNSUPPORTED
            val res = StorageUiUtils.getStatusStringRes(status)
            val msg = activity.getString(res)
            activity.showErrorDialog(msg)
            return
        }

        activity.pickerLaunched = true
        activity.pickerLauncher.launch(pickerIntent)
    } catch (e: Exception) {
        // Cancellation is rethrown so a cancelled coroutine never shows an error dialog.
        if (e is CancellationException) throw e
        val msg = e.message ?: activity.getString(R.string.operation_failed)
        activity.showErrorDialog(msg)
    }
}
