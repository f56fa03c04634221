package app.catalog2

import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import app.emby.EmbySeason
import app.emby.EmbyClient
import app.emby.EmbyItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The detail screen for an Emby item selects its season and episode in this order: first the
 * opened item when it is an episode, then the series info loaded in fetchSeasons, then plain list
 * order.
 */
class EmbyShowRepository(
    media: EmbyMediaWrapper,
    private val client: EmbyClient
) : MediaDetailViewModel<EmbyMediaWrapper, EmbySeason, EmbyEpisodeWrapper>() {

    private val mediaItem: EmbyItem = media.item
    /**
     * This is worked out once from the opened item; the fetch methods use the passed media's value
     * only when this is null, and return an empty list when both are null.
     */
    private val seriesId: String? = mediaItem.seriesOrEpisodeTitle()
    /**
     * This is set only when the opened item's type is "Episode" in any letter case, for example
     * "episode"; defaultEpisode and firstSeason try it before anything else.
     */
    private val episodeItem: EmbyItem? = if (mediaItem.type.equals("Episode", ignoreCase = true)) mediaItem else null
    /**
     * fetchSeasons fills this in; it stays null before then or when fetchItemInfo throws, so
     * chooseSeason and chooseEpisode return null until seasons have loaded.
     */
    private var item: EmbyItem? = null

    init {
        this.media.value = media
        // Property initializers run before this init block, so the fields above are already set
        // when the reload starts.
        reloadEpisodes(false)
    }

    override suspend fun fetchEpisodes(media: EmbyMediaWrapper, season: EmbySeason): List<EmbyEpisodeWrapper> {
        val seriesId = seriesId ?: media.item.seriesOrEpisodeTitle ?: return emptyList()
        val episodes = withContext(Dispatchers.IO) { client.loadEpisodeItems(seriesId, season) }
        return episodes.map { EmbyEpisodeWrapper(it, client.connectConfig, client.session, client.serverType) }
    }

    override suspend fun fetchSeasons(media: EmbyMediaWrapper): List<EmbySeason> {
        val seriesId = seriesId ?: media.item.seriesOrEpisodeTitle ?: return emptyList()
        // CancellationException is rethrown so that coroutine cancellation still propagates; any
        // other failure only leaves item null, and the season list still loads below.
        item = try {
            withContext(Dispatchers.IO) { client.fetchItemInfo(seriesId) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        val seasons = withContext(Dispatchers.IO) { client.loadSeasonItems(seriesId) }
        return seasons.map { EmbySeason(it) }
    }

    override suspend fun fetchSimilarItems(media: EmbyMediaWrapper): List<EmbyMediaWrapper> {
        val local = withContext(Dispatchers.IO) { client.loadLocalShowItems(media) }
        return local.map { EmbyMediaWrapper(it, client.connectConfig, client.session, client.serverType) }
    }

    override suspend fun buildMediaState(media: EmbyMediaWrapper): PlaybackInfo? {
        val movie = media.item
        // A null isFavorite counts as not true, so an item with a source but unknown favorite
        // state gets no playback info.
        if (!media.hasSource || movie.isFavorite != true) return null
        // An indexNumber of 3 gives the key "3"; a missing index gives a null key.
        val historyKey = movie.indexNumber?.toString()
        // Any server type other than JELLYFIN or FEINIU is labelled "emby".
        val type = when (client.serverType) {
            FeiniuDrive.ServerType.JELLYFIN -> "jellyfin"
            FeiniuDrive.ServerType.FEINIU -> "feiniu"
            else -> "emby"
        }
        val streamUrl = withContext(Dispatchers.IO) { client.resolveStreamUrl(mediaItem.mediaKey) }
        return PlaybackResolver.instance.buildSimpleItem(media, historyKey, type, movie.mediaKey, streamUrl)
    }

    override suspend fun resolveStream(
        media: EmbyMediaWrapper,
        season: EmbySeason?,
        episode: EmbyEpisodeWrapper?
    ): PlaybackInfo? {
        // When no season is given, season number 1 and a null season key are used.
        val seasonNumber = season?.seasonNumber ?: 1
        val seasonKey = season?.season?.id
        val type = when (client.serverType) {
            FeiniuDrive.ServerType.JELLYFIN -> "jellyfin"
            FeiniuDrive.ServerType.FEINIU -> "feiniu"
            else -> "emby"
        }
        val streamUrl = withContext(Dispatchers.IO) { client.resolveStreamUrl(mediaItem.mediaKey) }
        return PlaybackResolver.instance.buildItem(
            media,
            episode,
            seasonNumber,
            seasonKey,
            type,
            media.item.mediaKey,
            streamUrl
        )
    }

    override suspend fun fetchMedia(): EmbyMediaWrapper {
        val item = withContext(Dispatchers.IO) { client.fetchMediaItem() }
        return EmbyMediaWrapper(item, client.connectConfig, client.session, client.serverType)
    }

    override fun chooseSeason(seasons: List<EmbySeason>): EmbySeason? {
        return seasons.firstOrNull { matchesSeason(item, it) }
    }

    override fun chooseEpisode(season: EmbySeason, episodes: List<EmbyEpisodeWrapper>): EmbyEpisodeWrapper? {
        return findMatchingEpisode(item, season, episodes)
    }

    override fun defaultEpisode(season: EmbySeason, episodes: List<EmbyEpisodeWrapper>): EmbyEpisodeWrapper? {
        // Matching is tried against the opened episode first, then the loaded series item; if
        // neither matches, fallbackEpisode picks from the list.
        return findMatchingEpisode(episodeItem, season, episodes)
            ?: findMatchingEpisode(item, season, episodes)
            ?: fallbackEpisode(episodes)
    }

    override fun firstSeason(seasons: List<EmbySeason>): EmbySeason? {
        // If neither item matches, the first season numbered above 0 is chosen, which skips season
        // 0; failing that, the first season is chosen; an empty list gives null.
        return seasons.firstOrNull { matchesSeason(episodeItem, it) }
            ?: seasons.firstOrNull { matchesSeason(item, it) }
            ?: seasons.firstOrNull { it.seasonNumber > 0 }
            ?: seasons.firstOrNull()
    }

    override fun seasonKey(season: EmbySeason): String? = season.season.id

    override suspend fun onEpisodeSelected(media: EmbyMediaWrapper, episode: EmbyEpisodeWrapper?, watched: Boolean) {
        // With no episode, the watched flag goes to the show item's own media key.
        val itemId = (episode?.episode?.id ?: media.item.mediaKey)
        client.markWatched(itemId, watched)
    }

    override fun isTvMode(): Boolean {
        // With a source, the item's favorite flag decides; for a series, any favorite among the
        // loaded episodes decides, and an unloaded episode list gives false.
        val media = media.value ?: return false
        return if (media.hasSource) {
            media.item.isFavorite == true
        } else if (media.isSeries) {
            episodes.value?.any { it.isFavorite } == true
        } else {
            false
        }
    }

    companion object {
        // A non-blank season id that matches wins; otherwise the season numbers must match.
        private fun matchesSeason(item: EmbyItem?, season: EmbySeason): Boolean {
            item ?: return false
            val seasonId = item.seasonId
            if (!seasonId.isNullOrBlank() && season.season.id == seasonId) return true
            // For example, an item with a blank seasonId and seasonNumber 2 matches a season whose
            // seasonNumber is 2.
            val seasonNumber = item.seasonNumber ?: return false
            return season.seasonNumber == seasonNumber
        }

        private fun findMatchingEpisode(
            item: EmbyItem?,
            season: EmbySeason,
            episodes: List<EmbyEpisodeWrapper>
        ): EmbyEpisodeWrapper? {
            item ?: return null
            if (!matchesSeason(item, season)) return null
            // The id match is tried first; in the number fallback, an item without an
            // episodeNumber returns null from the whole function rather than from the lambda
            // alone.
            return episodes.firstOrNull { it.episode.id == item.mediaKey }
                ?: episodes.firstOrNull { it.episodeNumber == (item.episodeNumber ?: return null) }
        }
    }
}
