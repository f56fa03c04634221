/*
 * Runs the action a user picks from a cloud item's option list, matching the chosen text against
 * localized labels. Adding to the library opens the section-creation screen with a request built
 * from the item and its player source. Rename, media details, offline download and share run as
 * coroutines on the fragment's view lifecycle scope, and the repository is passed along where the
 * fragment needs it.
 */
package app.cloud.browse

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.analytics.getLocalizedString
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.DetailRequest
import app.browse.model.Yun115FileWrapper
import com.melrelio.app.data.model.EvvanorFileWrapper
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import app.library.scan.LibraryScanRepository
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.launch

internal class CloudOptionsListener(
    private val options: ArrayList<String>,
    private val fragment: CloudStorageFragment,
    private val source: CloudFile,
    private val actions: LibraryScanRepository
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Options are matched by label, so the list must hold exactly these localized strings; a
        // label that matches no branch does nothing.
        when (options[which]) {
            getLocalizedString(R.string.add_to_library) -> {
                val context = fragment.requireContext()
                val metadata = source.playerSource
                // Each source type supplies its own identity as the library section key.
                val sectionKey = when (val selected = source) {
                    is CloudFileWrapper -> "${selected.aliyunFile.driveId}+${selected.aliyunFile.fileId}"
                    is Yun115FileWrapper -> selected.yun115File.fid
                    is EvvanorFileWrapper -> selected.getEvvanorFile().fileId
                    else -> selected.pathOrRoot
                }

                // The section key becomes remoteId: CloudFileWrapper joins driveId and fileId with
                // a plus sign, and unknown types fall back to pathOrRoot. The title falls back to
                // the source type when the name is null.
                fragment.startActivity(
                    LibrarySectionCreateActivity.createIntent(
                        context,
                        DetailRequest(
                            mediaId = metadata.id,
                            title = metadata.name ?: metadata.type,
                            streamUrl = metadata.type,
                            remoteId = sectionKey,
                            folderName = source.name,
                            drivePath = source.pathOrRoot,
                        ),
                    )
                )
            }

            getLocalizedString(R.string.rename) -> {
                // The work is cancelled when the fragment's view is destroyed. The fragment must
                // still have a view when an option is picked, because viewLifecycleOwner throws
                // otherwise.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.renameItem(source, actions)
                }
            }

            getLocalizedString(R.string.media_details) -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.showMediaDetails(source, actions) }
            }

            getLocalizedString(R.string.file_details) -> {
                fragment.javaClass
            }

            getLocalizedString(R.string.resolution) -> {
                fragment.javaClass
            }

            getLocalizedString(R.string.offline_download) -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.startOfflineDownload(source) }
            }

            getLocalizedString(R.string.share) -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.shareItem(source) }
            }
        }
    }
}
