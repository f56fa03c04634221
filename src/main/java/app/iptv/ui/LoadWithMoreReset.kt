/*
 * Runs a suspending load block and, whether it finishes, throws or is cancelled, clears the
 * activity's load flag and re-enables its more button.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class LoadWithMoreReset(
    private val block: suspend () -> Unit,
    private val activity: IptvActivity,
) {
    suspend fun run() {
        try {
            block()
        } finally {
            activity.loadInProgress = false
            activity.moreButton.isEnabled = true
        }
    }
}
