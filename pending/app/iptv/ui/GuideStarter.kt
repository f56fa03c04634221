/*
 * Launches three sibling coroutines in the caller's scope, one each for the repository refresh,
 * the guide flow collection and the guide refresh loop. They run concurrently, and cancelling the
 * scope stops all of them.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.guideStarter(
    database: IptvRepository,
    activity: IptvGuideActivity,
    guideView: DayGuideView,
    channel: IptvChannel
) {
    launch { RepositoryRefreshCoroutine(database) }
    launch { GuideFlowCollector2(database, activity, guideView, channel) }
    launch { guideRefreshLoop(activity, guideView, channel) }
}
