/*
 * Feeds the repository's guide updates into a ProgramUpdateCollector built for the given activity,
 * guide view and source channel, suspending while collection runs.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity

suspend fun collectPrograms(
    repository: IptvRepository,
    activity: IptvGuideActivity,
    guide: ProgramGuideView,
    source: IptvChannel,
) {
    repository.guide.updates.collect(ProgramUpdateCollector(activity, guide, source))
}
