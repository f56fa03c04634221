/*
 * Forwards a click on any attached view to the activity's season spinner.
 */
package app.mediadetail

import android.view.View
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class ActionClickListener(
    private val activity: MediaDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.binding.seasonSpinner.performClick()
    }
}
