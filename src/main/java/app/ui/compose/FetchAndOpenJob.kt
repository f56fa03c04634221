package app.ui.compose

import app.media.MediaServerOverviewCache
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Open on a detail card that has no folder yet: the sources are refreshed, and once the screen's
 * server stands among the folders it is refreshed through the overview registry, as a card with a
 * folder is. A server id is "sourceId" or, for a Plex resource, "sourceId#identifier".
 */
class FetchAndOpenJob(
    private val activity: MediaServerDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = activity.viewModel.mediaSourceService
        service.refreshPlexSources()
        val serverId = activity.serverId ?: return
        val folder = service.mediaFolders.value.firstOrNull { folder ->
            val source = folder.sources.firstOrNull() ?: return@firstOrNull false
            val resource = folder.plexResource
            (if (resource != null) "${source.id}#${resource.identifier}" else source.id) == serverId
        } ?: return
        MediaServerOverviewCache.factory.getInstance(activity).refresh(folder, true)
    }
}
