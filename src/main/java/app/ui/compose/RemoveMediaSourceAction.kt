/*
 * Removes a media server entry from the manage list. It first drops the overview cache entry under
 * the source's id. When the source has a Plex resource and other resources remain, it rewrites the
 * stored source with those resources as JSON; otherwise it deletes the source through the service.
 */
package app.ui.compose

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.data.model.MediaSourceService
import app.media.MediaServerOverviewCache
import app.mediasource.ui.MediaServerManageItem
import com.melrelio.app.data.database.MediaLibraryDatabase

@Suppress("TooGenericExceptionCaught")
class RemoveMediaSourceAction(
    private val activity: AppCompatActivity,
    private val source: MediaServerManageItem,
) {
    suspend operator fun invoke() {
        val registry = MediaServerOverviewCache.factory.getInstance(activity)
        val id = PlaybackState.sourceId(source)
        // Stop running work for this source and drop its cached state
        registry.remove(id)
        val service = MediaSourceService.getInstance(activity.applicationContext as Application)
        val items = source.otherResources()
        // Store the resource list when the source has one; otherwise remove the source
        if (source.plexResource != null && items.isNotEmpty()) {
            val dao = MediaLibraryDatabase.getInstance(activity).libraryDao()
            // Only connectConfig changes; copy keeps every other field of the stored source.
            dao.update(
                source.source.copy(
                    connectConfig = PlaybackState.gson.toJson(items),
                ),
            )
        } else {
            service.removeSource(source.source)
        }
    }
}
