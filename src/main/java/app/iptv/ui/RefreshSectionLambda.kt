/*
 * Refreshes one section on the IO dispatcher, then returns a localized success message.
 */
package app.iptv.ui

import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvManageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource

class RefreshSectionLambda(
    private val activity: IptvManageActivity,
    private val section: PlayerSource,
) : suspend () -> String {
    override suspend fun invoke(): String {
        // Any exception from refreshSource propagates, so the success string is returned only
        // after the refresh completes.
        withContext(Dispatchers.IO) { activity.fetch.refreshSource(section.id) }
        return activity.getString(R.string.iptv_refresh_ok)
    }
}
