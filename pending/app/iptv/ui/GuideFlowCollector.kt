/*
 * Feeds every guide update into a GuideTimeCollector for this activity and channel. Suspends until
 * the flow ends or the caller is cancelled.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.playlist.ChannelRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity

suspend fun GuideFlowCollector(
    repository: ChannelRepository,
    activity: IptvGuideActivity,
    guideState: GuideHandler,
    channel: IptvChannel
): Any? = repository.guide.updates.collect(GuideTimeCollector(activity, guideState, channel))
