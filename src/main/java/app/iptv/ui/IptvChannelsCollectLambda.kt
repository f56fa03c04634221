/*
 * Passes each emission of the app's iptvFlow to an IptvListCollector for this activity.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class IptvChannelsCollectLambda(
    private val activity: IptvActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.app.iptvFlow.collect(IptvListCollector(activity))
    }
}
