/*
 * Calling an instance forces a refresh of the activity's stale sources.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class RefreshIptvLambda(val activity: IptvActivity) {
    suspend operator fun invoke() = activity.refreshStaleSources(force = true)
}
