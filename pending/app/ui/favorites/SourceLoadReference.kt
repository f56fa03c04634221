package app.ui.favorites

import app.media.PlaybackRecord
import app.model.PlayerSource

class SourceLoadReference(private val receiver: CatalogWork) {
    // Plex sources have their own loader; the other server types share one
    suspend operator fun invoke(source: PlayerSource): List<PlaybackRecord> {
        // Exact, case-sensitive match; every other type string goes to the media-server loader.
        if (source.type == "plex") {
            return receiver.loadFromPlex(source)
        }
        return receiver.loadFromMediaServer(source)
    }
}
