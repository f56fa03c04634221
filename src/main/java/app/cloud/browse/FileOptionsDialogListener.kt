/*
 * Handles a choice in a file's options dialog by comparing the chosen label with localized
 * strings. "Create section" opens LibrarySectionCreateActivity with a draft folder built from the
 * file and its source. Rescan, remove, download and delete run in the fragment's view lifecycle
 * scope, so they are cancelled when the fragment's view is destroyed. Rescan and remove do their
 * lookups on the IO dispatcher.
 */
package app.cloud.browse

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.aliyun.LibrarySectionDraftFolder
import app.browse.model.Yun115FileWrapper
import app.library.scan.LibraryScanRepository
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import app.library.scan.RootLookupLambda
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileOptionsDialogListener(
    private val options: ArrayList<String>,
    private val fragment: CloudStorageFileFragment,
    private val item: CloudFile,
    private val repository: LibraryScanRepository
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Matching is by the label text, so the options list must hold the same localized strings;
        // a label that matches no branch does nothing.
        when (options[i]) {
            getLocalizedString(R.string.action_create_section) -> {
                val source = item.playerSource
                // The folder id depends on the wrapper: Aliyun files join driveId and fileId with
                // "+", 115 files use fid, and any other file uses pathOrRoot. The source name
                // falls back to the source type when it is null.
                val launchIntent = LibrarySectionCreateActivity.createIntent(
                    context = fragment.requireContext(),
                    folder = LibrarySectionDraftFolder(
                        sourceId = source.id,
                        sourceName = source.name ?: source.type,
                        sourceType = source.type,
                        folderId = when (val entry = item) {
                            is CloudFileWrapper -> "${entry.aliyunFile.driveId}+${entry.aliyunFile.fileId}"
                            is Yun115FileWrapper -> entry.yun115File.fid
                            else -> entry.pathOrRoot
                        },
                        folderName = item.name,
                        folderPath = item.pathOrRoot
                    )
                )
                fragment.startActivity(launchIntent)
            }

            getLocalizedString(R.string.action_rescan_section) -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                rescanSection(item, repository, fragment)
            }

            getLocalizedString(R.string.action_remove_section) -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                removeSection(item, repository, fragment)
            }

            getLocalizedString(R.string.action_create_favorite) -> fragment.javaClass
            getLocalizedString(R.string.action_rename) -> fragment.javaClass
            getLocalizedString(R.string.download) -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                DownloadFileAction(item, fragment)
            }

            getLocalizedString(R.string.delete) -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                DeleteFileAction(fragment, item, repository).execute()
            }
        }
    }
}

/** Queues a fresh scan of the library section the folder belongs to; a folder outside the library is left alone. */
private suspend fun rescanSection(item: CloudFile, repository: LibraryScanRepository, fragment: CloudStorageFileFragment) {
    // If no library folder matches this source id and path, the function returns without queueing
    // any scan.
    val folder = withContext(Dispatchers.IO) {
        repository.cacheLookup.folderDao.locateFolderEntityByPathTransform(item.playerSource.id, item.pathOrRoot)
    } ?: return
    LibraryScrapeService.getInstance(fragment.requireContext()).enqueueSectionScan(folder.sectionId)
}

/** Takes the folder out of the library; a section left without folders goes with it. */
private suspend fun removeSection(item: CloudFile, repository: LibraryScanRepository, fragment: CloudStorageFileFragment) {
    // The lookup and removal callable runs on the IO dispatcher, so its work stays off the calling
    // thread.
    withContext(Dispatchers.IO) { RootLookupLambda(repository, item.playerSource.id, item.pathOrRoot)() }
}
