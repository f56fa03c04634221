/*
 * Loads a Plex show or movie for the detail screen by filling in the MediaDetailViewModel hooks
 * with Plex calls. fetchMedia returns the wrapper the loader was built with, and fetchSeasons and
 * fetchEpisodes query the client by rating key. All three fetches go through loadOrThrow to get
 * their error text. Season and episode choices prefer the last watched position stored in
 * metadata. Construction publishes the initial media and then starts an episode reload, so the
 * properties declared above init must already hold values when it runs.
 */
package app.catalog2

import app.plex.PlexApiClient
import app.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSeasonWrapper
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException

class PlexMediaLoader(
    initialMedia: PlexMediaWrapper,
    val plexClient: PlexApiClient,
) : MediaDetailViewModel<PlexMediaWrapper, PlexSeasonWrapper, PlexEpisodeWrapper>() {
    val server: PlexResource = initialMedia.resource
    val media2: PlexMediaWrapper = initialMedia

    /**
     * Holds the last watched season and episode that the selection hooks below read.
     */
    var metadata: PlexMedia = initialMedia.plexMedia

    init {
        media.value = initialMedia
        reloadEpisodes(forceRefresh = false)
    }

    override fun isSeriesMode(): Boolean = true

    override fun seasonKey(season: PlexSeasonWrapper): String = season.seasonMedia.ratingKey

    override fun toErrorState(error: Exception): LoadError {
        // Falls back to the generic source-unavailable text when the exception carries no message.
        return LoadError(formatString(R.string.error_loading_title), error.message ?: formatString(R.string.error_source_unavailable))
    }

    /**
     * Tries the last watched season, then the first season with a positive count, then the first
     * entry. For example, lastWatchedSeason 2 with counts [0,1,2] picks count 2, a null value
     * picks count 1, and an empty list gives null.
     */
    override fun firstSeason(seasons: List<PlexSeasonWrapper>): PlexSeasonWrapper? {
        val preferredSeason = metadata.lastWatchedSeason
        return seasons.firstOrNull { preferredSeason != null && it.count == preferredSeason }
            ?: seasons.firstOrNull { it.count > 0 }
            ?: seasons.firstOrNull()
    }

    override fun defaultEpisode(season: PlexSeasonWrapper, episodes: List<PlexEpisodeWrapper>): PlexEpisodeWrapper? {
        // The last watched episode counts only when its season matches this one; otherwise, or
        // when no episode has that number, the superclass default decides.
        val preferredEpisode = metadata.lastWatchedEpisode
            ?.takeIf { metadata.lastWatchedSeason == season.count }
        return preferredEpisode?.let { episode -> episodes.firstOrNull { it.episodeNumber == episode } }
            ?: super.defaultEpisode(season, episodes)
    }

    override fun chooseSeason(seasons: List<PlexSeasonWrapper>): PlexSeasonWrapper? {
        // Unlike firstSeason, this returns null instead of falling back when there is no last
        // watched season or no season matches it.
        val lastSeason = metadata.lastWatchedSeason ?: return null
        return seasons.firstOrNull { it.count == lastSeason }
    }

    override fun chooseEpisode(season: PlexSeasonWrapper, episodes: List<PlexEpisodeWrapper>): PlexEpisodeWrapper? {
        // Uses the same season check as defaultEpisode, but gives null when nothing matches, with
        // no fallback.
        val lastEpisode = metadata.lastWatchedEpisode
            ?.takeIf { metadata.lastWatchedSeason == season.count }
        return lastEpisode?.let { episode -> episodes.firstOrNull { it.episodeNumber == episode } }
    }

    override suspend fun resolveStream(item: PlexMediaWrapper, season: PlexSeasonWrapper?, episode: PlexEpisodeWrapper?): Any? {
        // A null episode returns null before anything is built; a null season passes season 1 and
        // an empty season key.
        return PlaybackResolver.buildItem(item, episode ?: return null, season?.count ?: 1, season?.seasonMedia?.ratingKey.orEmpty(), "plex", item.plexMedia.ratingKey, server.identifier)
    }

    override suspend fun buildMediaState(item: PlexMediaWrapper) =
        when (item.plexMedia.type) {
            "movie" -> {
                // The year is the first four characters of originallyAvailableAt, or else the
                // numeric year; any type other than movie yields null.
                val year = item.plexMedia.originallyAvailableAt?.take(4) ?: item.plexMedia.year?.toString()
                PlaybackResolver.buildSimpleItem(item, year, "plex", item.plexMedia.ratingKey, server.identifier)
            }
            else -> null
        }

    override suspend fun onEpisodeSelected(item: PlexMediaWrapper, episode: PlexEpisodeWrapper?, watched: Boolean) {
        // Marks the chosen episode, or the whole item when no episode is given, as watched or
        // unwatched on the server.
        val targetKey = episode?.episodeMedia?.ratingKey ?: item.plexMedia.ratingKey
        plexClient.setWatched(server, targetKey, watched)
    }

    override suspend fun fetchMedia(): PlexMediaWrapper = loadOrThrow(2131886957) {
        media2
    }

    override suspend fun fetchSeasons(item: PlexMediaWrapper): List<PlexSeasonWrapper> = loadOrThrow(R.string.error_loading_seasons_for) {
        plexClient.getSeasons(server, item.plexMedia.ratingKey)
    }

    override suspend fun fetchEpisodes(item: PlexMediaWrapper, season: PlexSeasonWrapper): List<PlexEpisodeWrapper> = loadOrThrow(R.string.error_loading_episodes_for) {
        plexClient.getEpisodes(server, season.seasonMedia.ratingKey)
    }

    // Runs the block; any failure except cancellation is rethrown with a localized message.
    suspend fun <T> loadOrThrow(messageRes: Int, block: suspend () -> T): T =
        try {
            block()
        } catch (error: CancellationException) {
            // Cancellation is rethrown unchanged so that stopping a coroutine is not reported as a
            // load error.
            throw error
        } catch (error: Exception) {
            throw Exception(formatString(messageRes, error.message), error)
        }
}
