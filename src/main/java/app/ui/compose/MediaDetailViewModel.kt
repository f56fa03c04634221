/*
 * Feeds a detail screen for a scraped library item by filling the base view model's fetch hooks
 * from the scrape service. The constructor shows the home entry's fields at once and then calls
 * reloadEpisodes(false). fetchMedia stores the full record in mediaDetail; fetchSeasons and
 * fetchSimilarItems return empty lists until it is set. fetchSeasons also fills the episode list,
 * the playback sources, the per-episode progress and the resume target, and firstSeason,
 * fetchEpisodes and defaultEpisode read only those fields.
 */
package app.ui.compose

import app.catalog2.MediaDetailViewModel

import com.melrelio.app.service.scraper.LibraryScrapeService
import app.library.ui.HomeMedia
import app.media.PlaybackSource
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.model.VideoPlayProgress
import kotlin.comparisons.compareBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalMediaDetailViewModel(
    private val initialMedia: HomeMedia,
    private val libraryScrapeService: LibraryScrapeService,
) : MediaDetailViewModel<LocalMediaItem, LocalSeasonWrapper, LocalEpisodeWrapper>() {

    private var mediaDetail: ScrapedMediaEntity? = null
    private var episodeList: List<ScrapedEpisodeEntity> = emptyList()
    /**
     * Keyed by episode id; episodes without a playback source have no entry.
     */
    private var progressRecords: Map<String, PlaybackSource> = emptyMap()
    /**
     * Holds only episodes whose cached progress could be loaded.
     */
    private var episodeProgress: Map<String, VideoPlayProgress> = emptyMap()
    /**
     * Id of the episode to resume, or null when no episode qualifies.
     */
    private var selectedEpisodeId: String? = null

    init {
        // Builds the item from home-entry data only, including its progressFraction, so the screen
        // has content before any record is fetched.
        media.value = LocalMediaItem(
            initialMedia.id,
            initialMedia.sectionId,
            initialMedia.sourceId,
            initialMedia.mediaType,
            initialMedia.title,
            initialMedia.overview,
            initialMedia.posterPath,
            initialMedia.backdropPath,
            initialMedia.releaseDate,
            initialMedia.voteAverage,
            initialMedia.genres,
            emptyList(),
            null,
            null,
            initialMedia.progressFraction,
            null,
        )
        reloadEpisodes(false)
    }

    override suspend fun fetchMedia(): LocalMediaItem {
        // A record that cannot be found raises IllegalArgumentException with a localized message.
        val media = withContext(Dispatchers.IO) { libraryScrapeService.getScrapedMediaById(initialMedia.id) }
            ?: throw IllegalArgumentException(formatString(R.string.media_record_missing))
        mediaDetail = media
        // Only movies look up a playback source and progress here; other types get theirs per
        // episode.
        if (media.mediaType != "movie") return EntityMapper.mapEntityWithDefaults(media)
        val playbackSource = libraryScrapeService.getPlaybackSourceForMedia(media.sourceId, media.matchedFilePath)
        val progress = PlaybackCacheUtils.loadCachedValue(playbackSource, media.sourceId)
        // Only a positive duration is passed on.
        val duration = progress?.totalDuration?.takeIf { it > 0L }?.div(1000.0)
        // Positions and durations are converted from milliseconds to seconds, so 90000 becomes
        // 90.0; with no cached progress all three values are null.
        return EntityMapper.mapEntity(
            media,
            playbackSource,
            progress?.currentPosition?.div(1000.0),
            progress?.progressPercentage?.toDouble(),
            duration,
        )
    }

    override suspend fun fetchSeasons(media: LocalMediaItem): List<LocalSeasonWrapper> {
        val item = mediaDetail ?: return emptyList()
        episodeList = libraryScrapeService.getScrapedEpisodesByMediaId(item.id)
        progressRecords = libraryScrapeService.batchGetPlaybackSources(episodeList)
        // Episodes with no source or no cached progress are left out, and firstSeason treats that
        // absence as unfinished.
        episodeProgress = episodeList.mapNotNull { episode ->
            progressRecords[episode.id]
                ?.let { PlaybackCacheUtils.loadCachedValue(it, episode.sourceId) }
                ?.let { episode.id to it }
        }.toMap()
        // Takes the most recently played episode that is neither completed nor at 90% or more; an
        // episode at 0.95 is skipped even if it was played last.
        selectedEpisodeId = episodeList
            .mapNotNull { episode -> episodeProgress[episode.id]?.let { episode.id to it } }
            .filter { (_, progress) -> !progress.isCompleted && progress.progressPercentage < 0.9f }
            .maxByOrNull { (_, progress) -> progress.lastPlayTime.time }
            ?.first
        // Gives one wrapper per season number in ascending order, so season 0 comes first when
        // present.
        return episodeList
            .groupBy { it.seasonNumber }
            .toSortedMap()
            .map { (seasonNumber, episodes) -> LocalSeasonWrapper(seasonNumber = seasonNumber, episodeCount = episodes.size) }
    }

    /**
     * Priority runs resume season, then the season of the first unfinished episode in
     * season/episode/id order, then the first season above 0, then the first season. For seasons
     * 0, 1 and 2 with every episode finished and no resume target, season 1 is chosen.
     */
    override fun firstSeason(seasons: List<LocalSeasonWrapper>): LocalSeasonWrapper? {
        val historySeason = selectedEpisodeId
            ?.let { episodeId -> episodeList.firstOrNull { it.id == episodeId }?.seasonNumber }
        val firstUnfinishedSeason = episodeList
            .sortedWith(compareBy<ScrapedEpisodeEntity>({ it.seasonNumber }, { it.episodeNumber }, { it.id }))
            .firstOrNull { episode ->
                val progress = episodeProgress[episode.id]
                progress == null || (!progress.isCompleted && progress.progressPercentage < 0.9f)
            }
            ?.seasonNumber
        return seasons.firstOrNull { historySeason != null && it.seasonNumber == historySeason }
            ?: seasons.firstOrNull { firstUnfinishedSeason != null && it.seasonNumber == firstUnfinishedSeason }
            ?: seasons.firstOrNull { it.seasonNumber > 0 }
            ?: seasons.firstOrNull()
    }

    /**
     * Sorts by episode number with id as tie-break, so episodes sharing a number keep a stable
     * order.
     */
    override suspend fun fetchEpisodes(media: LocalMediaItem, season: LocalSeasonWrapper): List<LocalEpisodeWrapper> =
        episodeList
            .filter { it.seasonNumber == season.seasonNumber }
            .sortedWith { left, right -> if (left.episodeNumber != right.episodeNumber) left.episodeNumber.compareTo(right.episodeNumber) else left.id.compareTo(right.id) }
            .map { episode ->
                val progress = episodeProgress[episode.id]
                // Only a positive duration is passed on.
                val duration = progress?.totalDuration?.takeIf { it > 0L }?.div(1000.0)
                LocalEpisodeWrapper(
                    id = episode.id,
                    mediaId = episode.mediaId,
                    sourceId = episode.sourceId,
                    seasonNumber = episode.seasonNumber,
                    episodeIndex = episode.episodeNumber,
                    title = episode.title,
                    overview = episode.overview,
                    stillPath = episode.stillPath,
                    airDate = episode.airDate,
                    mediaFile = progressRecords[episode.id],
                    progressSeconds = progress?.currentPosition?.div(1000.0),
                    progressFraction = progress?.progressPercentage?.toDouble(),
                    durationSeconds = duration,
                )
            }

    /**
     * Uses the resume episode if it is in this season; otherwise findNextEpisode picks from the
     * list.
     */
    override fun defaultEpisode(season: LocalSeasonWrapper, episodes: List<LocalEpisodeWrapper>) =
        episodes.firstOrNull { it.id == selectedEpisodeId }
            ?: findNextEpisode(episodes) as LocalEpisodeWrapper?

    override suspend fun fetchSimilarItems(media: LocalMediaItem): List<LocalMediaItem> {
        val item = mediaDetail ?: return emptyList()
        // Queries by the stored record's section and id on the IO dispatcher, then maps each
        // result the same way as non-movie records in fetchMedia.
        val related = withContext(Dispatchers.IO) {
            libraryScrapeService.getScrapedMediaInCollectionSync(item.sectionId, item.id)
        }
        return related.map { EntityMapper.mapEntityWithDefaults(it) }
    }

}
