/*
 * One function object serves four different screen callbacks: tag picks the branch, target is cast
 * to that screen's type and the item is cast to that screen's payload. Tag 0 fills or empties the
 * selection list of MediaDetailActivity, 1 refreshes the poster wall for home sections, 2 switches
 * IptvEditActivity's file mode, and any other tag opens a video list for a media server section.
 * The tag, target and item types must match, because each cast throws ClassCastException
 * otherwise.
 */
package app.catalog2

import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import app.analytics.getLocalizedString
import app.browse.model.createVideoListIntent
import app.home.MelreLioHomeSection
import app.data.model.ActorMediaSelection
import app.data.model.LibrarySection
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.view.View
import android.widget.Toast
import com.melrelio.app.data.model.MediaFolder

/**
 * Callback shared by several screens; [tag] selects the screen and [target] is that screen.
 */
internal class TaggedClickHandler<T>(
    private val tag: Int,
    private val target: Any
) : (T) -> Unit {
    override fun invoke(item: T) {
        when (tag) {
            0 -> {
                // The cast does not check element types; a wrong element type only fails when map
                // reads the elements.
                @Suppress("UNCHECKED_CAST")
                val selections = item as List<ActorMediaSelection>
                val activity = target as MediaDetailActivity
                // A non-empty list shows the list and header and hides the empty view, and an
                // empty list does the reverse. Because the adapter calls use ?., a null adapter
                // skips filling the list, but the visibility changes still happen.
                if (selections.isNotEmpty()) {
                    activity.selectionAdapter?.clear()
                    activity.selectionAdapter?.addAll(selections.map { activity.selectionLabel(it) })
                    activity.selectionAdapter?.notifyDataSetChanged()
                    activity.binding.selectionEmptyView.visibility = View.GONE
                    activity.binding.selectionListView.visibility = View.VISIBLE
                    activity.binding.selectionHeaderView.visibility = View.VISIBLE
                } else {
                    activity.binding.selectionEmptyView.visibility = View.VISIBLE
                    activity.binding.selectionListView.visibility = View.GONE
                    activity.binding.selectionHeaderView.visibility = View.GONE
                }
                // These three refresh calls run after both the empty and the non-empty case.
                activity.onSelectionsUpdated()
                activity.refreshDetailViews()
                activity.downloadPicker.refresh()
            }
            1 -> {
                val fragment = target as HomeLibraryPosterWallFragment
                val section = item as LibrarySection
                // Sections that are not MelreLioHomeSection are ignored.
                if (section is MelreLioHomeSection) {
                    // The retry reloads the poster wall, this section's row included.
                    fragment.refresh()
                }
            }
            2 -> {
                val activity = target as IptvEditActivity
                // Only the value 1 (the File tab) turns file mode on; any other value turns it off.
                activity.fileMode = item as Int == 1
                activity.refreshFileSection()
            }
            else -> {
                // Every tag other than 0, 1 and 2 lands here, so the target must be a
                // MediaServerContentFragment.
                val fragment = target as MediaServerContentFragment
                val section = item as LibrarySection
                HMLog.d("MediaServerContentFragment", "Section clicked: ${section.title} (${section.type})")
                // The view model's current folder is preferred, with the fragment's own
                // mediaFolder as a fallback. If both are null, the handler logs an error, shows a
                // toast and returns without navigating.
                val folder = fragment.viewModel.currentFolder ?: fragment.mediaFolder
                if (folder == null) {
                    HMLog.e("MediaServerContentFragment", "No MediaFolder available for section click")
                    Toast.makeText(fragment.requireContext(), getLocalizedString(R.string.cannot_open_section_missing_folder), Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = createVideoListIntent(fragment.requireContext(), section, folder)
                fragment.startActivity(intent)
            }
        }
    }
}
