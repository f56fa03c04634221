/*
 * Collects the repository's guide updates and hands each one to a GuideFlowCollector built from
 * the activity, the day view and the channel, so run stays suspended while the collection runs.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity

class GuideFlowCollector2(
    @JvmField
    val repository: IptvRepository,
    @JvmField
    val activity: IptvGuideActivity,
    @JvmField
    val state: DayGuideView,
    @JvmField
    val channel: IptvChannel,
) {

    public final suspend fun run() {
        this.repository.guide.updates.collect(GuideFlowCollector(this.activity, this.state, this.channel))
    }
}
