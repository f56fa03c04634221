/*
 * Builds a coroutine block that resolves the primary source for a media item, asks the
 * cross-source coordinator to group the primary media list around it, and passes the groups to the
 * detail activity. The primary source is kept out of the other groups. The activity's
 * playbackRequestId works as a token, so a result is stored and rendered only if no newer request
 * has replaced it.
 */
package app.mediadetail

import app.media.model.ShapeDetails
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.CoroutineScope

fun loadPlaybackSourceGroups(
    activity: MediaDetailActivity,
    mediaInfo: ShapeDetails,
    primaryMediaList: List<ShapeDetails>,
    requestId: Int,
): suspend CoroutineScope.() -> Unit = {
    val primarySource = PrimarySourceMeta.resolver.resolvePrimarySource(activity.application, mediaInfo)
    val sourceGroups = CrossSourceCoordinator.coordinator.buildItems(
        application = activity.application,
        mediaList = primaryMediaList,
        primaryContentKey = "primary",
        primarySourceId = primarySource.sourceIdentifier,
        primarySourceName = primarySource.sourceName,
        primarySourceType = primarySource.sourceType,
        primarySourceIconRes = primarySource.sourceIconRes,
        primarySourceOrder = primarySource.sourceOrder,
        allowPrimarySourceInOtherGroups = false,
        null,
    )
    // Only apply the result of the latest request while the screen is still alive
    if (requestId == activity.playbackRequestId && !activity.isFinishing && !activity.isDestroyed) {
        activity.playbackSourceGroups = sourceGroups
        activity.renderPlaybackSources()
    }
}
