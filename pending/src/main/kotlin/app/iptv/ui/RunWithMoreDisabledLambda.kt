/*
 * Runs action, then clears loadInProgress and re-enables more, even if action throws or is
 * cancelled.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class RunWithMoreDisabledLambda(val action: suspend () -> Unit, val activity: IptvActivity) {
    suspend fun run() {
        try {
            action()
        } finally {
            activity.loadInProgress = false
            activity.more.isEnabled = true
        }
    }
}
