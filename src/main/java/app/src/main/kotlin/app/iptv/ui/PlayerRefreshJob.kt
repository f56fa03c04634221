/*
 * Asks the player activity's EPG repository to refresh, passing false.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity

class PlayerRefreshJob(
    private val activity: IptvPlayerActivity
) {
    suspend fun run() {
        val repo = activity.epgRepository
        repo.refresh(false)
    }
}
