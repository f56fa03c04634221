/*
 * Applies each emitted home state to the home fragment's views and child fragments. The state
 * pairs the selected folder, possibly null, with a flag that picks panorama mode, and one of three
 * layouts is shown: an empty home, the panorama container, or a folder pane whose content fragment
 * is tagged by the folder's type and id. Child fragments change through commitNow, so each later
 * lookup sees the earlier transaction already applied.
 */
package app.home.flow

import android.os.Bundle
import android.view.View
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.flow.FlowCollector

class HomeScopeCollector(
    private val fragment: HomeFragment
) : FlowCollector<Pair<MediaFolder?, Boolean>> {
    /**
     * The fragment's binding must be non-null whenever a value arrives, since every branch
     * dereferences it with !!.
     */
    override suspend fun emit(value: Pair<MediaFolder?, Boolean>) {
        val (folder, isPanorama) = value
        // A null folder wins over the flag, so the empty layout is shown even when the flag is
        // true.
        if (folder == null) {
            // Empty home
            HMLog.d("HomeFragment", "Home scope: empty")
            fragment.setServerTitle(fragment.getString(R.string.home_title))
            fragment.updateServerIcon()
            fragment.closePanorama()
            fragment.binding!!.homeSwipeLayout.close()
            fragment.setServerTitle(fragment.getString(R.string.home_title))
            fragment.setServerSelectorVisible(false)
            fragment.setBackdropUrl(null)
            fragment.binding!!.pane.visibility = View.VISIBLE
            fragment.binding!!.contentContainer.visibility = View.GONE
            (fragment.activity as? MainActivity)?.updateSystemBarAppearance()

            // Remove the folder content fragment if present
            val contentFragment = fragment.childFragmentManager.findFragmentById(R.id.folderPane)
            // Clearing the pane means a folder chosen later cannot match this old fragment's tag
            // and reuse it.
            if (contentFragment != null) {
                fragment.childFragmentManager.beginTransaction()
                    .remove(contentFragment)
                    .commitNow()
            }
        } else if (isPanorama) {
            // Panorama mode
            HMLog.d("HomeFragment", "Home scope: panorama")
            fragment.setServerSelectorVisible(true)
            fragment.binding!!.pane.visibility = View.GONE
            fragment.binding!!.contentContainer.visibility = View.GONE
            fragment.binding!!.header.root.visibility = View.GONE
            fragment.binding!!.folderPane.visibility = View.GONE
            fragment.binding!!.panoramaContainer.visibility = View.VISIBLE
            (fragment.activity as? MainActivity)?.updateSystemBarAppearance()

            // Remove the folder content fragment if present
            val existing = fragment.childFragmentManager.findFragmentById(R.id.folderPane)
            // Removed before the panorama appears, so returning to a folder later builds a fresh
            // content fragment.
            if (existing != null) {
                fragment.childFragmentManager.beginTransaction()
                    .remove(existing)
                    .commitNow()
            }

            // Show panorama fragment
            val panoramaFragment =
                fragment.childFragmentManager.findFragmentByTag("home_panorama") as? HomePanoramaFragment
            // An existing panorama fragment is reused and only gets its listener set again;
            // otherwise a new one goes into the panorama view under the home_panorama tag.
            if (panoramaFragment != null) {
                panoramaFragment.listener = fragment
            } else {
                val newFragment = HomePanoramaFragment().apply { listener = fragment }
                fragment.childFragmentManager.beginTransaction()
                    .replace(R.id.panorama_view, newFragment, "home_panorama")
                    .commitNow()
            }
        } else {
            // Folder content mode
            val currentFolder = folder
            val folderName = currentFolder.name
            HMLog.d("HomeFragment", "Current folder: $folderName")
            // File server folders show the library tab title instead of their own name.
            val serverTitle = if (currentFolder.type == FolderType.FILE_SERVER) {
                fragment.getString(R.string.tab_library)
            } else {
                folderName
            }
            fragment.setServerTitle(serverTitle)
            fragment.updateServerIcon()

            // Update offline indicator
            fragment.updateOfflineDot()
            HMLog.d("HomeFragment", "Showing content for folder: $folderName")
            fragment.closePanorama()
            fragment.setServerSelectorVisible(true)
            fragment.binding!!.pane.visibility = View.GONE
            fragment.binding!!.contentContainer.visibility = View.VISIBLE
            fragment.binding!!.folderPane.visibility = View.VISIBLE
            (fragment.activity as? MainActivity)?.updateSystemBarAppearance()
            // Tag identifies the folder by its type and key
            val tag = "${currentFolder.type.value}:${currentFolder.id}"

            val existing = fragment.childFragmentManager.findFragmentById(R.id.folderPane)

            // For example, a folder with type value V and id 7 gets tag V:7; a fragment already in
            // the pane with exactly that tag is updated in place rather than replaced.
            if (existing?.tag == tag) {
                // A tag-matching fragment of another type, such as the poster wall used for file
                // servers, is left untouched.
                if (existing is MediaServerContentFragment) {
                    // Check whether the folder actually changed
                    val isSameItem = currentFolder.areSameItem(existing.mediaFolder)
                    // The comparison above must read the old mediaFolder, so it runs before this
                    // assignment overwrites it.
                    existing.mediaFolder = currentFolder
                    // Also update arguments
                    existing.arguments?.putParcelable("arg_media_folder", currentFolder)

                    // Recreate the adapter when the folder changed
                    if (!isSameItem) {
                        // The adapter is rebuilt only when one already exists; with a null adapter
                        // nothing is set up here.
                        if (existing.adapter != null) {
                            existing.setupAdapter()
                        }
                    }

                    // Update the view model's folder
                    existing.viewModel.setFolder(currentFolder)
                }
            } else {
                // File server folders get a poster wall fragment without arguments; every other
                // type gets a content fragment carrying the folder in its arguments.
                val newFragment = if (currentFolder.type == FolderType.FILE_SERVER) {
                    HomeLibraryPosterWallFragment()
                } else {
                    MediaServerContentFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("arg_media_folder", currentFolder)
                        }
                    }
                }
                fragment.childFragmentManager.beginTransaction()
                    .replace(R.id.folderPane, newFragment, tag)
                    .commitNow()
            }
        }
        // Update swipe gesture enabled state
        fragment.binding!!.homeSwipeLayout.gestureEnabled =
            fragment.isSwipeEnabled(hasFolders = folder != null)
        // Runs after every branch, including the empty and panorama ones, once the gesture state
        // has been set.
        fragment.maybeStartPanorama()
    }
}
