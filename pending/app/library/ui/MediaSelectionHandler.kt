/*
 * Handles two kinds of selection for library screens, chosen by kind. Kind 0 takes a tapped poster
 * item and, if it is a HomeMedia, starts a save job on the fragment's view lifecycle scope. Any
 * other kind takes an anchor view and opens a sort popup for the media list activity. The owner is
 * cast to the screen type that matches the kind, so a mismatched pair throws ClassCastException,
 * and every path returns Unit.
 */
package app.library.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.dao.ScanJobListAction
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import app.feed.MediaSourceType
import app.media.model.ShapeDetails
import app.ui.listeners.LabeledItem
import app.ui.listeners.PopupAnchor
import app.ui.listeners.PopupFactory
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import kotlinx.coroutines.launch

class MediaSelectionHandler(private val kind: Int, private val owner: Any) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val raw = p0 as ShapeDetails
                val tagged = raw as? HomeMedia
                // Only HomeMedia items can be saved; other shapes are ignored.
                if (tagged == null) return Unit
                val fragment = owner as HomeLibraryPosterWallFragment
                // The view lifecycle scope cancels the save job if the fragment's view is
                // destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch { SaveLibrarySourceJob(fragment, tagged).run() }
            }
            else -> {
                val anchorView = p0 as View
                val activity = owner as MediaVideoListActivity
                val currentField = activity.viewModel.sortField.value
                // An unset reversal flag counts as not reversed.
                val isReversed = activity.viewModel.sortReversed.value ?: false

                val isShow = activity.viewModel.parentItem?.caption == "show"
                // Actor sources and lists with no parent item get the four base fields; a parent
                // captioned "show" adds the two last-episode fields, giving six entries instead of
                // four.
                val sortFields = if (activity.viewModel.sourceType == MediaSourceType.PLEX_ACTOR || activity.viewModel.parentItem == null) {
                    listOf(
                        SortField.NAME,
                        SortField.RATING,
                        SortField.ADDED_DATE,
                        SortField.RELEASE_DATE
                    )
                } else if (isShow) {
                    listOf(
                        SortField.NAME,
                        SortField.RATING,
                        SortField.ADDED_DATE,
                        SortField.RELEASE_DATE,
                        SortField.LAST_EPISODE_RELEASE,
                        SortField.LAST_EPISODE_ADDED
                    )
                } else {
                    listOf(
                        SortField.NAME,
                        SortField.RATING,
                        SortField.ADDED_DATE,
                        SortField.RELEASE_DATE
                    )
                }

                // Only the current field gets an icon, ic_sort_down when reversed and ic_sort_up
                // otherwise; for example, with RATING selected and reversed, RATING shows the down
                // icon and the other fields show none.
                val items = sortFields.map { sortField ->
                    val isSelected = sortField == currentField
                    val label = activity.getString(sortField.labelRes)
                    val icon = if (isSelected) {
                        if (isReversed) R.drawable.ic_sort_down else R.drawable.ic_sort_up
                    } else null
                    LabeledItem(sortField, label, icon, isSelected)
                }
                PopupFactory.createPopup(
                    anchorView, items, PopupAnchor.END,
                    null, ScanJobListAction(1, activity)
                )
            }
        }
        return Unit
    }
}
