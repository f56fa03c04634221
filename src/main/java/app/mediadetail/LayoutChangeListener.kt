/*
 * Watches a view's layout passes and reschedules the activity's player layout when the view's
 * width changes.
 */
package app.mediadetail

import android.view.View

private class LayoutChangeListener(private val activity: com.melrelio.app.ui.detail.MediaDetailActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Height-only changes are skipped, as are all changes while the activity is busy. Posting
        // runs the update after the current layout callback returns.
        if (!activity.isBusy && (right - left) != (oldRight - oldLeft)) {
            activity.binding.playButtonContainer.post { activity.updatePlayerLayout() }
        }
    }
}
