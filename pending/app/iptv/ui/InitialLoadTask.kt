/*
 * Reloads the IPTV activity's content with its group selection reset.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class InitialLoadTask(
    private val activity: IptvActivity,
) {
    suspend operator fun invoke() {
        activity.reload(resetGroup = true)
    }
}
