/*
 * Turns one of two callbacks into a single one-argument function, picked by mode, and casts target
 * to the host that mode needs. In mode 0, the discovery fragment opens the detail screen for a
 * catalog recommendation. Any other mode returns the chosen source's id to whoever started the SMB
 * login activity, then closes it.
 */
package app.compose2

import android.app.Activity
import android.content.Context
import android.content.Intent
import catalog.CatalogRecommendationItem
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import app.model.PlayerSource

class ActivityLaunchLambda(
  private val mode: Int,
  private val target: Any,
) : Function1<Any?, Unit> {
  override fun invoke(argument: Any?) {
    // The casts depend on mode matching target: mode 0 needs a TVDiscoveryFragment, and every
    // other mode needs an SmbLoginActivity, or a ClassCastException is thrown.
    when (mode) {
        0 -> {
          val recommendation = argument as CatalogRecommendationItem
          val requestedMedia = recommendation.mediaRef
          // A recommendation with no media reference is ignored, so tapping it does nothing.
          if (requestedMedia != null) {
            val fragment = target as TVDiscoveryFragment
            val context: Context = fragment.requireContext()
            fragment.startActivity(MediaDetailActivity.newCatalogIntent(context, requestedMedia))
          }
        }

        else -> {
            // This callback finishes the SMB login flow after resolving the source.
          val source = argument as PlayerSource?
          if (source != null) {
            val result = Intent()
            result.putExtra("sourceId", source.id)
            val activityInstance = target as SmbLoginActivity
            activityInstance.setResult(Activity.RESULT_OK, result)
            activityInstance.finish()
          }
        }
    }
  }
}
