/*
 * Kind 0 deletes library_scan_files rows for the captured section id and returns Unit. Any other
 * kind takes a MediaDownloadEntity and a captured DownloadManagementActivity, then launches
 * StartFileDownload for the entity's file id in the view model's scope.
 */
package app.data.queries

import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteConnection
import app.cloud.browse.FileViewModel
import app.cloud.browse.StartFileDownload
import app.model.MediaDownloadEntity
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import kotlinx.coroutines.launch

// Merged function: kind 0 deletes the scanned files of a section, any other kind starts a download.
class ScanFileDeleteOrDownload(val kind: Int, val capture: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val captured = capture
        return when (kind) {
            0 -> {
                val statement = (arg as SQLiteConnection)
                    .prepare("DELETE FROM library_scan_files WHERE section_id = ?")
                val sectionId = captured as String?
                try {
                    // A null id binds SQL NULL, which matches no row, so nothing is deleted.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                    Unit
                } finally {
                    // Closing in finally frees the statement even if binding or stepping throws.
                    statement.close()
                }
            }

            else -> {
                val item = arg as MediaDownloadEntity
                val viewModel: FileViewModel = (captured as DownloadManagementActivity).viewModel
                // A null fileId throws NullPointerException here, before any coroutine is
                // launched.
                val fileId = item.fileId!!
                // launch returns at once; the work runs in viewModelScope and is cancelled when
                // the view model is cleared.
                viewModel.viewModelScope.launch(block = StartFileDownload(viewModel, fileId, null))
                Unit
            }
        }
    }
}
