package app.ui.compose

import app.plex.PlexEpisodeWrapper
import app.plex.PlexSeasonWrapper

/**
 * Loads the children of [season] and wraps those of type "episode".
 */
class FilterEpisodesSuspend(
    private val loader: MediaEpisodeLoader,
    private val season: PlexSeasonWrapper,
) {
    suspend operator fun invoke(): List<PlexEpisodeWrapper> {
        // Only children whose type equals exactly "episode" are kept.
        val children = loader.plexClient.getMetaInfo(loader.details, season.seasonMedia.key)
            .filter { it.type == "episode" }
        // Every wrapper shares the same loader.details.
        return children.map { media -> PlexEpisodeWrapper(media, loader.details) }
    }
}
