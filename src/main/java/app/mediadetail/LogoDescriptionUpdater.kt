package app.mediadetail

import android.view.View
import com.melrelio.app.ui.detail.MediaDetailActivity

// Shows the logo image instead of the title text, if the activity still shows the same item.
internal class LogoDescriptionUpdater(private val activity: MediaDetailActivity, private val name: String, private val key: String) : java.lang.Runnable {
    /**
     * Nothing changes if the activity now shows another name or has been destroyed, so a late run
     * touches no stale views.
     */
    override fun run() {
        if (activity.name == name) {
            if (!activity.isDestroyed) {
                activity.binding.detailLogoImage.visibility = View.VISIBLE
                activity.binding.titleText.visibility = View.GONE
                activity.binding.detailLogoImage.contentDescription = key
            }
        }
    }
}
