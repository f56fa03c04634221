/*
 * Loads a Plex item's seasons and episodes for a detail screen by filling in the fetch and
 * selection hooks of MediaDetailViewModel. Construction puts the given wrapper into media and then
 * calls reloadEpisodes(false). Every fetch goes through runWithRetry, so a failure surfaces with a
 * message built from a string resource, while coroutine cancellation is rethrown untouched.
 * Seasons come back sorted by count, and firstSeason and defaultEpisode then choose where to start
 * from currentItem's last-watched season and episode, falling back to the first positive season
 * and to findNextEpisode.
 */
package app.ui.compose

import app.catalog2.LoadError
import app.catalog2.MediaDetailViewModel

import app.plex.PlexApiClient
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSeasonWrapper
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException

class MediaEpisodeLoader(
    val initialMedia: PlexMediaWrapper,
    val plexClient: PlexApiClient
) : MediaDetailViewModel<PlexMediaWrapper, PlexSeasonWrapper, PlexEpisodeWrapper>() {

    /**
     * Mutable source of the last-watched season and episode; it starts as the initial media's
     * item, so selection works before any metadata refresh.
     */
    var currentItem: PlexMedia = initialMedia.plexMedia

    val details: PlexResource = initialMedia.resource

    /**
     * media is assigned before reloadEpisodes is called, so the reload starts with the initial
     * wrapper already in place.
     */
    init {
        media.value = initialMedia
        reloadEpisodes(false)
    }

    override suspend fun fetchEpisodes(media: PlexMediaWrapper, season: PlexSeasonWrapper): List<PlexEpisodeWrapper> =
        runWithRetry(R.string.error_retrieving_episodes) { fetchEpisodesInner(season) }

    override suspend fun fetchMedia(): PlexMediaWrapper = runWithRetry(R.string.error_retrieving_media) { fetchMediaInner() }

    override suspend fun fetchSeasons(media: PlexMediaWrapper): List<PlexSeasonWrapper> =
        runWithRetry(R.string.error_retrieving_seasons) { fetchSeasonsInner(media) }

    /**
     * Example: last watched season 2, episode 5; for the season with count 2 this returns episode
     * 5 if the list holds it, while for season 1 episodeNumber is null and the choice goes to
     * findNextEpisode.
     */
    override fun defaultEpisode(season: PlexSeasonWrapper, episodes: List<PlexEpisodeWrapper>): PlexEpisodeWrapper? {
        // The last watched episode only applies when it belongs to this season.
        val episodeNumber = currentItem.lastWatchedEpisode?.takeIf {
            season.count == currentItem.lastWatchedSeason
        }

        if (episodeNumber != null) {
            episodes.firstOrNull {
                it.episodeNumber == episodeNumber
            }?.let { local3 ->
                return local3
            }
        }

        // Reached when there is no progress, the progress is in another season, or the watched
        // episode is missing from the list.
        return findNextEpisode(episodes) as PlexEpisodeWrapper?
    }

    /**
     * Picks the season matching the last-watched season, else the first with count above 0, else
     * the first of any kind; null only for an empty list. Example: counts [0, 1, 2] with no match
     * gives the season with count 1.
     */
    override fun firstSeason(seasons: List<PlexSeasonWrapper>): PlexSeasonWrapper? {
        val index = currentItem.lastWatchedSeason

        return seasons.firstOrNull {
                it.count == index
            }
                ?: seasons.firstOrNull {
                    0 < it.count
                }
                ?: seasons.firstOrNull()
    }

    /**
     * Seasons are identified by their ratingKey rather than by position or count.
     */
    override fun seasonKey(season: PlexSeasonWrapper): Any = season.seasonMedia.ratingKey

    /**
     * The message is the exception's own text, which for fetch failures is already the
     * resource-formatted text from runWithRetry; a generic text is used only when it is null.
     */
    override fun toErrorState(error: Exception): LoadError {
        val string = MediaDetailViewModel.formatString(R.string.retrieving)

        val string2 = error.message ?: MediaDetailViewModel.formatString(R.string.error_something_unexpected)

        return LoadError(string, string2)
    }

    // Wraps failures in an exception whose message is built from the given string resource; cancellation passes through.
    private suspend fun <T> runWithRetry(error: Int, block: suspend () -> T): T {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The underlying message is passed as a format argument and the original exception is
            // kept as the cause.
            throw Exception(MediaDetailViewModel.formatString(error, e.message), e)
        }
    }

    private suspend fun fetchEpisodesInner(season: PlexSeasonWrapper): List<PlexEpisodeWrapper> =
        FilterEpisodesSuspend(this, season)()

    private suspend fun fetchMediaInner(): PlexMediaWrapper {
        // MetadataFetchLambda stores the refreshed item in currentItem itself.
        return MetadataFetchLambda(this)()
    }

    /**
     * Sorting ascending by count makes "first" in firstSeason's fallbacks mean the lowest-numbered
     * season.
     */
    private suspend fun fetchSeasonsInner(media: PlexMediaWrapper): List<PlexSeasonWrapper> =
        SeasonListLambda(this, media)().sortedBy { it.count }
}
