/*
 * Watches one external-storage source while its storage is available, and otherwise shows an error
 * text.
 */
package app.cloud.files

import android.content.Context
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.StorageUiUtils
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SourceLoadJob(private val source: PlayerSource?, private val availability: AvailabilityState?, private val context: Context, private val viewModel: FileListViewModel) {
    suspend fun invoke() {
        // A null source, or any source type other than external storage, ends the job at once.
        val source = source ?: return
        if (source.type != "external_storage") {
            return
        }
        if (availability == AvailabilityState.AVAILABLE) {
            // `collect` keeps suspending until the job is cancelled. `distinctUntilChanged` drops
            // repeated equal rows before they reach the emitter.
            MediaLibraryDatabase.getInstance(context).playerSourceDao().observeSource(source.id).distinctUntilChanged().collect(SourceEmitter(viewModel, context))
        } else {
            // A null availability gets the checking status text.
            val string = context.getString(StorageUiUtils.getStatusStringRes(availability ?: AvailabilityState.CHECKING))
            viewModel.showError(string)
        }
    }
}
