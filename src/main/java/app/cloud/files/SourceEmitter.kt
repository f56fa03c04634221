/*
 * Handles each player source emitted by a flow. A missing source shows a not-found error, and a
 * present one either refreshes the current listing or loads the source again into the file list
 * view model.
 */
package app.cloud.files

import android.content.Context
import app.aliyun.ExternalStorageFile
import app.aliyun.resolveDocumentId
import app.model.PlayerSource
import app.storage.isWithinRoot
import com.melrelio.app.R
import kotlinx.coroutines.flow.FlowCollector

internal class SourceEmitter(
    private val viewModel: FileListViewModel,
    private val context: Context,
) : FlowCollector<PlayerSource?> {

    override suspend fun emit(source: PlayerSource?) {
        when (source) {
            null -> {
                viewModel.showError(context.getString(R.string.source_not_found))
            }
            else -> {
                val selectedFile = viewModel.selectedFile.value
                val currentExternal = selectedFile as? ExternalStorageFile
                // Refreshes in place only when the selected file is external storage and
                // isWithinRoot accepts the source's resolved document id against that file's
                // document id. Any other selection, including none, loads the source again.
                val shouldRefreshInPlace =
                    currentExternal != null &&
                        isWithinRoot(resolveDocumentId(source), currentExternal.documentId)

                if (shouldRefreshInPlace) {
                    viewModel.refresh()
                } else {
                    viewModel.loadSource(source, context)
                }
            }
        }
    }
}
