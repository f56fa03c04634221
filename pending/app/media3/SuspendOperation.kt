/*
 * Loads continue-watching records for one Plex resource through the view model and returns its
 * nullable list unchanged.
 */
package app.media3

import app.media.PlaybackRecord
import app.plex.PlexResource

class SuspendOperation(private val useCase: MediaServerContentViewModel, private val request: PlexResource) {
    suspend operator fun invoke(): List<PlaybackRecord>? {
        return useCase.loadContinueWatching(request)
    }
}
