/*
 * Forces a repository refresh when invoked, then shows a long toast listing what the fetch
 * returned, joined with commas, or a separate message when nothing came back.
 */
package app.iptv.ui

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity

class IptvListToastLambda(
    private val activity: IptvActivity
) : suspend () -> Unit {
    operator override suspend fun invoke() {
        val added = activity.getRepository().fetch(forceRefresh = true)
        val message = if (added.isEmpty()) {
            activity.getString(R.string.iptv_sync_empty)
        } else {
            activity.getString(R.string.iptv_sync_success, added.joinToString(", "))
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
