/*
 * Callable whose result depends on kind: 0 toggles the details section of a MediaDetailActivity,
 * records its scroll offset, plays a tick haptic and re-renders, returning Unit; any other kind
 * returns the IptvRepository instance for an IptvPlayerActivity.
 */
package app.mediadetail

import android.view.HapticFeedbackConstants
import androidx.appcompat.app.AppCompatActivity
import app.data.store.IptvRepository
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

internal class ActivityAction2(private val activity: AppCompatActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Both branches cast the activity, so a kind that does not match the activity's type
            // throws ClassCastException.
            val detailActivity = activity as MediaDetailActivity
            detailActivity.detailsExpanded = !detailActivity.detailsExpanded
            detailActivity.savedScrollY = detailActivity.binding.scrollView.scrollY
            detailActivity.binding.detailsToggle.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            detailActivity.renderDetailsSurface(true)
            Unit
        }
        else -> IptvRepository.getInstance(activity as IptvPlayerActivity)
    }
}
