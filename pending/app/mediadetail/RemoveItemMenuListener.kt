/*
 * Menu click listener that removes a single item from the view model's list.
 */
package app.mediadetail

import android.view.MenuItem
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class RemoveItemMenuListener(
    val activity: MediaDetailActivity,
    val itemId: String,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.viewModel.removeFromList(listOf(itemId))
        // Returning true marks the click as handled.
        return true
    }
}
