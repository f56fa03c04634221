/*
 * Dismisses any open dialog, passes the media id to the view model, then queues a follow-up
 * runnable on the root view and reports the click as handled.
 */
package app.mediadetail

import android.view.MenuItem
import com.melrelio.app.ui.detail.MediaDetailActivity

class MenuActionListener(
    private val activity: MediaDetailActivity,
    private val mediaId: String,
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        activity.dialog?.dismiss()
        activity.viewModel.onMenuAction(mediaId)

        activity.binding.root.post(MenuActionRunnable(activity))

        return true
    }
}
