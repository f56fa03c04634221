/*
 * Runs until its coroutine is cancelled at the delay, the loop's only exit.
 */
package app.iptv.ui

import android.view.View
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.delay

// Updates the status once a minute and hides the panel if it is shown.
internal suspend fun periodicPanelRefresher(playerActivity: IptvPlayerActivity) {
    while (true) {
        delay(60 * 1_000)
        playerActivity.updateStatus()
        // A panel left visible closes on the next tick.
        if (playerActivity.panel.visibility == View.VISIBLE) playerActivity.hidePanel()
    }
}
