/*
 * Menu click listener that flips the watched state of one episode through the view model.
 */
package app.mediadetail

import android.view.MenuItem
import app.data.model.Episode
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class ToggleItemMenuListener(
    val activity: MediaDetailActivity,
    val itemId: String,
    val episode: Episode,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The negation makes this a toggle: an episode that is currently watched is passed false.
        activity.viewModel.refreshEpisodes(listOf(itemId), !activity.isWatched(episode))
        return true
    }
}
