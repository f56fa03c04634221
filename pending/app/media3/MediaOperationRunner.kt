/*
 * Resolves a tapped Plex item to the metadata at its grandparent key and hands it to the adapter's
 * click listener. MetadataFetcher runs on the IO dispatcher; the first entry, wrapped with the
 * same resource, is delivered. An empty list or any thrown exception delivers the original record
 * instead.
 */
package app.media3

import app.media.PlaybackRecord
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaOperationRunner(private val host: HomeSectionAdapter, private val request: PlexResource, private val mediaItem: PlaybackRecord, private val mediaResult: PlexMedia) {
    suspend operator fun invoke() {
        try {
            // A null or non-list result fails this cast and ends in the catch branch, which falls
            // back to the original record.
            val list = withContext(Dispatchers.IO) { MetadataFetcher(host, request, mediaResult).invoke() } as List<*>
            val firstOrNull = list.firstOrNull() as PlexMedia?
            if (firstOrNull != null) {
                host.mediaClickListener.invoke(PlexMediaWrapper(firstOrNull, request))
            } else {
                host.mediaClickListener.invoke(mediaItem)
            }
        } catch (e: Exception) {
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            host.mediaClickListener.invoke(mediaItem)
        }
    }
}
