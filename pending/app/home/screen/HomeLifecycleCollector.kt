/*
 * Keeps HomeFragment's content container in step with MediaSourceService's selected folder and
 * panorama flag. start() combines both flows while the view is resumed and hands each pair to
 * showFolder. showFolder chooses a child fragment by tag and swaps it in with commitNow. It can
 * also remove the child or leave the current one in place, and it toggles the fragment's empty
 * view.
 */
package app.home.screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.media.MediaSourceService
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import kotlinx.coroutines.flow.combine

class HomeLifecycleCollector(
    private val fragment: HomeFragment,
    private val viewModel: MediaSourceService,
) {
    /**
     * Suspends until the view lifecycle is destroyed. Collection is cancelled on leaving RESUMED
     * and restarts on each return, so showFolder runs again after every resume.
     */
    suspend fun start() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            combine(viewModel.selectedFolder, viewModel.panoramaEnabled) { folder, panorama -> folder to panorama }
                .collect { (folder, panorama) -> showFolder(folder, panorama) }
        }
    }

    // Swaps the child fragment in the content container to match the selected folder
    private fun showFolder(folder: MediaFolder?, panorama: Boolean) {
        // A folder of type T with uniqueKey "k" gives "home:T:k". Panorama mode ignores the
        // folder, so every folder shares one "home:panorama" fragment.
        val tag = when {
            folder == null -> null
            panorama -> "home:panorama"
            else -> "home:" + folder.type + ":" + folder.uniqueKey()
        }
        val containerId = fragment.contentContainerId
        val current = fragment.childFragmentManager.findFragmentById(containerId)
        // The empty view shows only when no folder is selected, and the container is cleared in
        // that case.
        fragment.emptyView?.visibility = if (folder == null) View.VISIBLE else View.GONE
        if (folder == null) {
            if (current != null) {
                fragment.childFragmentManager.beginTransaction()
                    .remove(current)
                    .commitNow()
            }
        } else if (panorama) {
            if (current?.tag != "home:panorama") {
                fragment.childFragmentManager.beginTransaction()
                    .replace(containerId, TVHomePanoramaFragment(), "home:panorama")
                    .commitNow()
            }
        } else {
            // With a matching tag, a poster wall is kept as is. A media-server fragment is kept
            // only if its stored folder argument equals the new folder, so a folder with the same
            // key but different fields is rebuilt.
            if (current?.tag == tag) {
                if (current !is TVMediaServerContentFragment) return
                val shownFolder = current.arguments?.getParcelable<MediaFolder>("arg_media_folder")
                if (shownFolder == folder) return
            }
            val next: Fragment
            // File-server folders use the poster wall, which gets no folder argument. Every other
            // type passes the folder through "arg_media_folder", which the check above reads back.
            if (folder.type == FolderType.FILE_SERVER) {
                next = HomeLibraryPosterWallFragment()
            } else {
                next = TVMediaServerContentFragment()
                val bundle = Bundle()
                bundle.putParcelable("arg_media_folder", folder)
                next.arguments = bundle
            }
            fragment.childFragmentManager.beginTransaction()
                .replace(containerId, next, tag)
                .commitNow()
        }
    }
}
