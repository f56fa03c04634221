/*
 * Removes a media server card's source in order: it clears the server's cache entries, deletes or
 * trims the stored source, then closes any screen showing it.
 */
package app.mediasource.ui

import android.app.Application
import app.media.MediaServerOverviewCache
import app.media.MediaSourceService
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class DeleteSourceSuspend(private val activity: MediaSourceManageActivity, private val source: MediaServerCardState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 1. Drop the cached probe state and overview of the removed server
        MediaServerOverviewCache.getInstance(activity).let { cache ->
            val id = ServerLabelFormatter.uniqueKey(source.item)
            // Holding the cache lock keeps the probe maps, the status and overview flows and the
            // saved preferences changing together for this key.
            synchronized(cache.lock) {
                // Cancels a probe still running for this server; with none, remove returns null
                // and nothing is cancelled.
                cache.inFlight.remove(id)?.cancel()
                cache.lastProbed.remove(id)
                cache.statusState.update { it - id }
                cache.overviewsState.update { it - id }
                MediaServerOverviewCache.saveOverviews(cache.prefs, cache.overviewsState.value)
            }
        }

        // 2. Remove the stored source
        val service = MediaSourceService.getInstance(activity.applicationContext as Application)
        val siblings = source.item.otherResources()
        // A non-Plex source, or a Plex source with no other resources, is removed outright.
        if (source.item.plexResource != null && siblings.isNotEmpty()) {
            // Other Plex resources remain: keep the source and store only those
            val dao = MediaLibraryDatabase.getInstance(activity).playerSourceDao()
            // copy keeps the stored row's other fields and replaces only connectConfig with the
            // remaining resources as JSON.
            dao.update(source.item.source.copy(connectConfig = ServerLabelFormatter.gson.toJson(siblings)))
        } else {
            service.removeSource(source.item.source)
        }

        // 3. Leave the screens that showed the removed source
        if (activity.sourceState is DetailDestination || activity.sourceState is AppearanceDestination) activity.sourceState = IdleSourceState
    }
}
