/*
 * Click handler whose action code decides both what the two stored references are cast to and what
 * gets deleted. Action 0 deletes a library section in the activity's lifecycle scope. Any other
 * action deletes each download in a list through the download view model. The which argument is
 * ignored, so every button this is attached to deletes.
 */
package app.home

import app.model.LibrarySectionSummary
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import kotlinx.coroutines.launch
import app.model.MediaDownloadEntity

class DialogActionListener(
    private val action: Int,
    private val primary: Any,
    private val secondary: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            // primary 是 MelreLioLibraryActivity,secondary 是专题
            0 -> {
                val hubActivity = primary as MelreLioLibraryActivity
                // The cascade delete runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed before it finishes.
                hubActivity.lifecycleScope.launch { hubActivity.libraryScrapeService.cacheLookup.deleteSectionCascade((secondary as LibrarySectionSummary).id) }
            }

            // primary 是下载记录列表,secondary 是 DownloadManagementActivity
            else -> {
                // Deletes one entry at a time by fileId. An empty list deletes nothing.
                @Suppress("UNCHECKED_CAST")
                for (item in primary as List<MediaDownloadEntity>) {
                    (secondary as DownloadManagementActivity).viewModel.deleteDownload(item.fileId)
                }
            }
        }
    }
}
