/*
 * Feeds every guide update into a GuideTimeCollector for this activity and channel. Suspends until
 * the flow ends or the caller is cancelled.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity

suspend fun GuideFlowCollector(
    repository: IptvRepository,
    activity: IptvGuideActivity,
    guideState: GuideHandler,
    channel: IptvChannel
): Any? = repository.guide.updates.collect(GuideTimeCollector(activity, guideState, channel))
