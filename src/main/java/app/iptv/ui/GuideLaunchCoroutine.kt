/*
 * Starts three jobs in the caller's scope: a one-off guide refresh, a guide reload on each channel
 * flow emission and the once-a-minute reload loop. Cancelling the scope stops all three.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchGuideJobs(repository: IptvRepository, guideActivity: IptvGuideActivity, panel: DayGuideView, channel: IptvChannel) {
    launch { repository.refresh(false) }
    launch { repository.channelsFlow.collectLatest { guideActivity.loadGuide(panel, channel) } }
    launch { guideActivity.runGuideRefreshLoop(panel, channel) }
}
