/*
 * Menu click handler that toggles one item's watchlist state through the detail activity's view
 * model and consumes the click.
 */
package app.media.detail

import android.view.MenuItem
import com.melrelio.app.ui.detail.MediaDetailActivity

class WatchlistMenuListener(
    private val activity: MediaDetailActivity,
    private val itemId: String
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.viewModel.toggleWatchlist(listOf(itemId))
        return true
    }
}
