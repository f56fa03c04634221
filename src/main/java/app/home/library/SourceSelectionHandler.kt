/*
 * Decides what happens when a library source is picked. Usable sources are returned to the caller
 * at once. External storage that is not available either opens the storage access screen or shows
 * a toast explaining its status.
 */
package app.home.library

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import app.storage.StorageUiUtils
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

class SourceSelectionHandler(private val activity: LibrarySourcePickerActivity) :
    (PlayerSource) -> Unit {

    override fun invoke(source: PlayerSource) {
        val sourceAvailabilityHolder = ExternalStorageManager.getInstance(activity)
        val currentStatuses = sourceAvailabilityHolder.statusFlow.value
        // Reads a snapshot of the statuses. A source with no recorded status counts as CHECKING,
        // so an unchecked external source gets the CHECKING toast instead of being selected.
        val baseStatus = currentStatuses[source.id] ?: AvailabilityState.CHECKING
        val isExternalStorage = source.type == "external_storage"
        val sourceId = source.id

        if (isExternalStorage && baseStatus != AvailabilityState.AVAILABLE) {
            if (baseStatus == AvailabilityState.NEEDS_PERMISSION || baseStatus == AvailabilityState.UNREADABLE) {
                val intent = Intent(activity, ExternalStorageAccessActivity::class.java)
                    .putExtra("external_source_id", sourceId)
                // LibraryActivityCallbacks.onActivityResult reads the same external_source_id
                // extra from a result.
                activity.resultLauncher.launch(intent)
                return
            }
            val messageRes = StorageUiUtils.getStatusStringRes(baseStatus)
            Toast.makeText(activity, activity.getString(messageRes), Toast.LENGTH_LONG).show()
            return
        }

        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("result_source_id", sourceId)
        )
        activity.finish()
    }
}
