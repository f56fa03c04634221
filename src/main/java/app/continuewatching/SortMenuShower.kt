/*
 * Builds and shows the sort popup anchored to the tapped view. It reads the current field and
 * direction from the view model, picks the option list from the view mode and folder type, and
 * marks the current field with a direction arrow. Picks go to SortFieldSelectedHandler, which
 * updates the sort.
 */
package app.continuewatching

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import android.view.View
import com.melrelio.app.R
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem
import app.feed.MediaSourceType
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class SortMenuShower(
    private val activity: MediaVideoListActivity
) : (View) -> Unit {

    override fun invoke(anchor: View) {
        val vm = activity.viewModel
        val field = vm.sortField.value
        // A null direction is drawn as descending.
        val directionLabel = vm.ascending.value ?: false
        val selected = field

        val folder = vm.currentSource
        // Show folders outside actor mode also get the two last-episode fields; a null folder
        // falls back to the four basic fields.
        val options: List<SortField> =
            if (vm.listMode == MediaSourceType.PLEX_ACTOR || folder == null || folder.type != "show") {
                listOf(
                    SortField.NAME,
                    SortField.RATING,
                    SortField.ADDED_DATE,
                    SortField.RELEASE_DATE
                )
            } else {
                listOf(
                    SortField.NAME,
                    SortField.RATING,
                    SortField.ADDED_DATE,
                    SortField.RELEASE_DATE,
                    SortField.LAST_EPISODE_RELEASE,
                    SortField.LAST_EPISODE_ADDED
                )
            }

        val items = options.map { sf ->
            val isActive = sf == selected
            NavItem(
                sf,
                activity.getString(sf.labelRes),
                if (!isActive) {
                    null
                } else if (directionLabel) {
                    R.drawable.ic_arrow_upward_white_24dp
                } else {
                    R.drawable.ic_arrow_downward_white_24dp
                },
                isActive
            )
        }

        PopupMenuHelper.show(
            anchor,
            items,
            PopupAlignment.END,
            null,
            SortFieldSelectedHandler(activity)
        )
    }
}
