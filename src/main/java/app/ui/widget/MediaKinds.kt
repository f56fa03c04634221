/*
 * Derives the badge type a card shows for a record; null means no badge.
 */
package app.ui.widget

import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import catalog.MediaType2

object MediaKinds {
    fun mediaTypeOf(item: PlaybackRecord): MediaType2? {
        // isVisible is checked first, so a record with both flags set counts as a movie.
        if (item.isVisible) {
            return MediaType2.MOVIE
        }
        if (item.isActive) {
            return MediaType2.TV
        }
        // Reached only when both flags are false; only a Plex type of "episode" maps to TV.
        if (item is PlexMediaWrapper) {
            if (item.plexMedia.type == "episode") {
                return MediaType2.TV
            }
        }
        return null
    }
}
