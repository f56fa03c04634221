package app.ui.compose

import app.plex.PlexEpisodeWrapper
import app.plex.PlexSeasonWrapper

/**
 * Loads the children of [request]'s season and wraps those of type "episode".
 */
class FilterEpisodesSuspend(
    private val show: MediaEpisodeLoader,
    private val request: PlexSeasonWrapper,
) {
    suspend operator fun invoke(): List<PlexEpisodeWrapper> {
        // Only children whose type equals exactly "episode" are kept.
        val children = show.plexClient.getMetaInfo(show.details, request.seasonMedia.key)
            .filter { it.type == "episode" }
        // Every wrapper shares the same show.details.
        return children.map { media -> PlexEpisodeWrapper(media, show.details) }
    }
}
