package catalog

import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem

/**
 * Keys that identify what the player shows: the title, and for a series the season and episode.
 */
object CatalogKeys {
    /**
     * Title and release date, then the season number and episode id when given, joined by "|",
     * e.g. "Show|2019-04-05|1|e42". Null without media.
     */
    fun keyOf(media: MediaItem?, season: ActorMediaSelection?, episode: Episode?): String? {
        if (media == null) return null
        return listOfNotNull(media.title.orEmpty(), media.releaseDate, season?.seasonNumber?.toString(), episode?.id)
            .joinToString("|")
    }
}
