/*
 * Counts a section's channels off the caller's thread and returns that number inserted into a
 * localized string resource.
 */
package app.iptv.ui

import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvManageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource

/** Formats the channel count of the section. */
class FormatSectionCountLambda(
    private val activity: IptvManageActivity,
    private val section: PlayerSource,
) : suspend () -> String {
    override suspend fun invoke(): String {
        // Only the lookup by section id runs on Dispatchers.IO; getString runs back on the
        // caller's context.
        val n = withContext(Dispatchers.IO) { activity.fetch.channelCount(section.id) }
        return activity.getString(R.string.iptv_count, n)
    }
}
