/*
 * Re-caches every channel logo, replacing existing ones, then shows a long toast: a done message
 * when nothing failed, otherwise the failed names joined by commas.
 */
package app.iptv.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity

class LoadAndToastTask(
    private val activity: IptvActivity,
) {
    suspend operator fun invoke() {
        val failed = activity.repository.cacheAllLogos(replace = true)
        val msg = if (failed.isEmpty()) {
            activity.getString(R.string.logo_cache_done)
        } else {
            activity.getString(R.string.iptv_refresh_failed, failed.joinToString(", "))
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
    }
}
