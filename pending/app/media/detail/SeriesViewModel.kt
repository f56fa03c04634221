/*
 * Backs a media detail screen: it seeds the UI state from a local library item, then loads the
 * full item, similar titles and, from the item's episodes, seasons and episode rows with watch
 * progress. loadDetail stores the item that loadSimilar and loadSeasons read, and loadSeasons
 * fills the episode, season-info and progress fields that buildEpisodeList and the selection
 * methods read, so those return empty or null results until the earlier loads have run.
 */
package app.media.detail

import app.catalog2.MediaDetailViewModel

import app.data.EpisodeEntity
import app.data.model.MediaItem
import app.data.WatchProgress
import app.home.library.LocalMediaItem
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.util.format.SeasonInfo
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ViewModel for the media detail screen: loads the item and similar titles and,
 * for series, the seasons and episodes together with their watch progress.
 * The last watched, unfinished episode is preselected.
 */
class SeriesViewModel(
    private val initialMedia: LocalMediaItem,
    private val libraryScrapeService: LibraryScrapeService
) : MediaDetailViewModel<MediaUiState, SeasonItem, EpisodeItem>() {

    /**
     * Set by loadDetail; null until it succeeds, which makes loadSimilar and loadSeasons return
     * empty lists.
     */
    private var currentMedia: MediaItem? = null
    /**
     * Id of the most recently played episode that is neither completed nor at 90% or more; null
     * when no episode qualifies.
     */
    private var lastWatchedEpisodeId: String? = null
    private var allEpisodes: List<EpisodeEntity> = emptyList()
    /**
     * Both maps are keyed by episode id; an episode without season info never gets a progress
     * entry.
     */
    private var seasonInfos: Map<String, SeasonInfo> = emptyMap()
    private var watchProgress: Map<String, WatchProgress> = emptyMap()

    init {
        // Shows the locally known fields right away, so the screen has content before the full
        // item loads.
        _uiState.value = MediaUiState(
            initialMedia.id,
            initialMedia.title,
            initialMedia.description,
            initialMedia.posterUrl,
            initialMedia.backdropUrl,
            initialMedia.year,
            initialMedia.type,
            initialMedia.quality,
            initialMedia.filePath,
            initialMedia.rating,
            initialMedia.tags,
            emptyList(),
            null,
            null,
            initialMedia.duration,
            null
        )
        reloadEpisodes(false)
    }

    override suspend fun fetchMedia(): MediaUiState {
        val media = withContext(Dispatchers.IO) { libraryScrapeService.loadMediaItem(initialMedia.id) }
            ?: throw IllegalArgumentException(getString(R.string.error_media_not_found))
        currentMedia = media

        // Season info and playback progress are looked up only for items typed "movie"; every
        // other type returns the plain state.
        if (media.type != "movie") {
            return media.toUiState()
        }

        val seasonInfo = libraryScrapeService.findSeasonInfo(media.filePath, media.libraryId)
        val progress = DetailRowContent.loadProgress(seasonInfo, media.filePath)

        // A progress duration of zero or less becomes null rather than a length of 0.
        return media.toUiState(
            seasonInfo = seasonInfo,
            progress = progress?.currentPosition?.toDouble(),
            progressPercentage = progress?.progressPercentage?.toDouble(),
            duration = progress?.totalDuration?.takeIf { it > 0 }?.toDouble()
        )
    }

    override suspend fun fetchSimilarItems(state: MediaUiState): List<MediaUiState> {
        val media = currentMedia ?: return emptyList()
        val items = withContext(Dispatchers.IO) { libraryScrapeService.loadSimilarItems(media.title, media.id) }
        return items.map { it.toUiState() }
    }

    override suspend fun fetchSeasons(state: MediaUiState): List<SeasonItem> {
        val media = currentMedia ?: return emptyList()
        val episodes = libraryScrapeService.getEpisodes(media.id)
        allEpisodes = episodes
        seasonInfos = libraryScrapeService.getSeasonInfos(episodes)

        // Episodes with no season info or no stored progress are left out of the map, which
        // pickDefaultSeason treats as not finished.
        watchProgress = episodes.mapNotNull { episode ->
            val seasonInfo = seasonInfos[episode.id]
            val progress = if (seasonInfo != null) {
                DetailRowContent.loadProgress(seasonInfo, episode.filePath)
            } else null
            progress?.let { episode.id to it }
        }.toMap()

        // Picks the unfinished episode with the latest play time: with A at 50% played yesterday
        // and B at 95% played today, B is filtered out and A wins.
        val lastWatched = allEpisodes.mapNotNull { episode ->
            val progress = watchProgress[episode.id]
            if (progress != null) episode.id to progress else null
        }
            .filter { (_, progress) ->
                !progress.completed && progress.progressPercentage < 0.9f
            }
            .maxByOrNull { it.second.lastPlayTime.time }
            ?.first

        lastWatchedEpisodeId = lastWatched

        // Groups by season number and sorts ascending, so episodes in seasons 2, 1, 1 give season
        // 1 with 2 episodes, then season 2 with 1.
        return episodes
            .groupBy { it.season }
            .toSortedMap()
            .map { (season, episodes) -> SeasonItem(season, episodes.size) }
    }

    override suspend fun fetchEpisodes(
        media: MediaUiState,
        season: SeasonItem
    ): List<EpisodeItem> {
        // Rows come only from episodes cached by loadSeasons, filtered to this season and ordered
        // by episode number.
        return allEpisodes
            .filter { it.season == season.seasonNumber }
            .sortedBy { it.episodeNumber }
            .map { episode ->
                val progress = watchProgress[episode.id]
                val seasonInfo = seasonInfos[episode.id]
                EpisodeItem(
                    id = episode.id,
                    title = episode.title,
                    filePath = episode.filePath,
                    seasonNumber = episode.season,
                    episodeNumber = episode.episodeNumber,
                    posterUrl = episode.posterUrl,
                    quality = episode.quality,
                    duration = episode.duration,
                    totalTracks = episode.totalTracks,
                    progressPart = seasonInfo,
                    progress = progress?.currentPosition?.toDouble(),
                    progressPercentage = progress?.progressPercentage?.toDouble(),
                    totalDuration = progress?.totalDuration?.takeIf { it > 0 }?.toDouble()
                )
            }
    }

    override fun chooseSeason(seasons: List<SeasonItem>): SeasonItem? {
        // Returns null when nothing is in progress or the last watched episode's season is absent
        // from the list.
        val lastWatchedEpisode = allEpisodes.find { it.id == lastWatchedEpisodeId } ?: return null
        return seasons.find { it.seasonNumber == lastWatchedEpisode.season }
    }

    override fun chooseEpisode(season: SeasonItem, episodeList: List<EpisodeItem>): EpisodeItem? {
        return lastWatchedEpisodeId?.let { id -> episodeList.find { it.id == id } }
    }

    override fun firstSeason(seasons: List<SeasonItem>): SeasonItem? {
        // Last watched episode's season, then the first unfinished episode's season,
        // then the first regular season, then any season.
        val lastWatchedSeason = allEpisodes.find { it.id == lastWatchedEpisodeId }?.season
        // Sorting by season, episode number, then id makes the first unfinished episode
        // deterministic.
        val firstUnwatchedEpisode = allEpisodes
            .sortedWith(compareBy({ it.season }, { it.episodeNumber }, { it.id }))
            .find { ep ->
                val progress = watchProgress[ep.id]
                progress == null || (!progress.completed && progress.progressPercentage < 0.9f)
            }
        val firstUnwatchedSeason = firstUnwatchedEpisode?.season
        // With seasons 0, 1 and 2, nothing in progress, and seasons 0 and 1 fully completed,
        // season 2 is chosen; the later fallbacks apply only when neither season matches.
        return seasons.find { it.seasonNumber == lastWatchedSeason }
            ?: seasons.find { it.seasonNumber == firstUnwatchedSeason }
            ?: seasons.firstOrNull { it.seasonNumber > 0 }
            ?: seasons.firstOrNull()
    }

    override fun defaultEpisode(season: SeasonItem, episodeList: List<EpisodeItem>): EpisodeItem? {
        // Falls back to defaultEpisode when the last watched episode is not in this season's list.
        return chooseEpisode(season, episodeList) ?: super.defaultEpisode(season, episodeList)
    }
}
