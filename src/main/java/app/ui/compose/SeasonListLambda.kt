/*
 * Fetches metadata at the given media's key through the loader's client. It keeps only entries
 * whose type is exactly "season", in the returned order, and wraps each one as a
 * PlexSeasonWrapper.
 */
package app.ui.compose

import app.plex.PlexMediaWrapper
import app.plex.PlexSeasonWrapper

class SeasonListLambda(
    private val loader: MediaEpisodeLoader,
    private val media: PlexMediaWrapper
) : suspend () -> List<PlexSeasonWrapper> {
    override suspend operator fun invoke(): List<PlexSeasonWrapper> {
        val seasons = loader.plexClient.getMetaInfo(loader.details, media.plexMedia.key)
        return seasons.filter { it.type == "season" }.map { PlexSeasonWrapper(it) }
    }
}
