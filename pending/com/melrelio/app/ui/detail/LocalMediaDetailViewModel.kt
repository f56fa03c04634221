/*
 * Loads and holds the detail-screen state for one library item from the local scrape database,
 * starting from a home-screen placeholder. A movie resolves one matched file and its saved
 * playback position. Any other type loads its episode records, resolves their files in one batch
 * and fetches playback info per episode. These are cached in private fields and grouped into
 * seasons, and a default season and episode is chosen. loadEpisodes reads the caches that
 * loadSeasons fills, so it has no data until loadSeasons has run.
 */
package com.melrelio.app.ui.detail

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.ui.home.library.MelreLioHomeMedia
import app.model.ScrapedEpisodeEntity
import com.melrelio.app.service.scraper.resolveMatchedFile
import com.melrelio.app.service.scraper.resolveMatchedFiles
import app.model.ScrapedMediaEntity
import database.PlaybackInfo
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import app.analytics.StringResources

@StabilityInferred(parameters = 0)
class LocalMediaDetailViewModel(
    private val initialMedia: MelreLioHomeMedia,
    private val libraryScrapeService: LibraryScrapeService
) : MediaDetailBaseViewModel<LocalMediaWrapper, LocalSeasonWrapper, LocalEpisodeWrapper>() {

    private var currentMedia: ScrapedMediaEntity? = null
    private var episodeRecords: List<ScrapedEpisodeEntity> = emptyList()
    /**
     * Keyed by an episode's matchedFilePath and built in one batch call; episodes whose path did
     * not resolve have no entry.
     */
    private var matchedFiles: Map<String, BaseMediaFile> = emptyMap()
    /**
     * Keyed by episode id; holds only episodes with a resolved file and a non-null fetch result.
     */
    private var playbackInfos: Map<String, PlaybackInfo> = emptyMap()
    /**
     * Stays null when every episode with playback info is completed, or when none has any.
     */
    private var selectedEpisodeId: String? = null

    init {
        // Shows the home-screen fields at once while the full load runs in the coroutine below.
        mutableMedia.value = LocalMediaWrapper.fromHomeMedia(initialMedia)
        viewModelScope.launch {
            loadMediaDetails()
        }
    }

    private suspend fun loadMediaDetails() {
        try {
            mutableAlert.value = UiState.Loading
            val media = libraryScrapeService.getMediaById(initialMedia.id)
                ?: throw IllegalArgumentException(StringResources.getString(R.string.ui_library_media_not_found))
            currentMedia = media
            // Any type other than exactly "movie" takes the episodic path.
            if (media.mediaType != "movie") {
                mutableMedia.value = LocalMediaWrapper.fromEntity(media)
                loadSeasons()
            } else {
                val file = libraryScrapeService.resolveMatchedFile(media.matchedFilePath, media.sourceId, media.folderPath)
                val info = MetadataFetcher.fetch(file, media.sourceId)
                // Position and duration stay null when no playback info exists for the file.
                mutableMedia.value = LocalMediaWrapper.fromEntity(media, file, info?.position, info?.duration)
            }
            // Runs for both branches; the related list is capped at 12 items from the same
            // library.
            loadCredits()
            mutableAlert.value = UiState.Idle
        } catch (ex: Exception) {
            SentryLogcatAdapter.e("LocalMediaDetailVM", "Failed to load local media details", ex)
            mutableAlert.value = UiState.Error(
                StringResources.getString(R.string.error_title),
                ex.message ?: StringResources.getString(R.string.ui_unknown_error)
            )
        }
    }

    override suspend fun loadSeasons() {
        val media = currentMedia ?: return

        episodeRecords = libraryScrapeService.getEpisodesByMediaId(media.id)
        matchedFiles = libraryScrapeService.resolveMatchedFiles(
            media.sourceId,
            media.folderPath,
            episodeRecords.mapNotNull { it.matchedFilePath }
        )

        playbackInfos = episodeRecords.mapNotNull { episode ->
            val file = episode.matchedFilePath?.let { matchedFiles[it] } ?: return@mapNotNull null
            val info = MetadataFetcher.fetch(file, media.sourceId) ?: return@mapNotNull null
            episode.id to info
        }.toMap()

        // Most recently played episode that has not been completed yet
        val bestEpisode = episodeRecords.mapNotNull { episode ->
            playbackInfos[episode.id]?.let { episode.id to it }
        }.filterNot { (_, info) -> info.isCompleted }
            .maxByOrNull { (_, info) -> info.updatedAt.time }
            ?.first

        // Example: A is completed and updated last, B is in progress, C was never played, so B is
        // chosen.
        selectedEpisodeId = bestEpisode

        // toSortedMap orders seasons by ascending number, so seasons.first() is the lowest season.
        val seasons = episodeRecords.groupBy { it.seasonNumber }
            .toSortedMap()
            .map { (seasonNumber, items) ->
                LocalSeasonWrapper(seasonNumber = seasonNumber, episodeCount = items.size)
            }

        mutableSources.value = seasons
        // Selection happens only when no season is set, so a refresh keeps the user's current
        // season.
        if (mutableSeason.value == null && seasons.isNotEmpty()) {
            // If the chosen episode is null or missing, the lowest season is used.
            val preferredSeason = episodeRecords.firstOrNull { it.id == selectedEpisodeId }?.seasonNumber
            selectSeason(seasons.firstOrNull { it.seasonNumber == preferredSeason } ?: seasons.first())
        }
    }

    override suspend fun loadCredits() {
        val media = currentMedia ?: return
        mutableRelatedMedia.value = libraryScrapeService.getRelatedMedia(media.libraryId, media.id, 12)
            .map { LocalMediaWrapper.fromEntity(it) }
    }

    override suspend fun loadEpisodes(season: LocalSeasonWrapper) {
        // Returns early until loadMediaDetails has stored the media entity.
        if (currentMedia == null) return
        val seasonEpisodes = episodeRecords.filter { it.seasonNumber == season.seasonNumber }
            .sortedWith(EpisodeComparator())
            .map { episode ->
                val playbackInfo = playbackInfos[episode.id]
                LocalEpisodeWrapper.fromEntity(
                    episode,
                    episode.matchedFilePath?.let { matchedFiles[it] },
                    playbackInfo?.position,
                    playbackInfo?.duration
                )
            }
        mutableEpisodes.value = seasonEpisodes
        // Keeps an existing episode selection; otherwise prefers the selected episode and falls
        // back to the first by episode number.
        if (mutableEpisode.value == null && seasonEpisodes.isNotEmpty()) {
            mutableEpisode.value = seasonEpisodes.firstOrNull { it.id == selectedEpisodeId } ?: seasonEpisodes.first()
        }
    }

    override fun supportsDownload(): Boolean = false

    override fun refresh() {
        viewModelScope.launch {
            try {
                // The loading flag covers the whole reload and is cleared in finally, even on
                // failure.
                mutableLoading.value = true
                loadMediaDetails()
            } catch (e: Exception) {
                mutableMessage.value = "Refresh failed: ${e.message}"
            } finally {
                mutableLoading.value = false
            }
        }
    }

    override fun startDownload(season: LocalSeasonWrapper?, episode: LocalEpisodeWrapper?) {
        // Downloads only post a message, in line with supportsDownload returning false.
        mutableMessage.value = StringResources.getString(R.string.ui_library_downloads_are_not_available_yet)
    }

    /**
     * Compares episode numbers only; sortedWith is stable, so equal numbers keep their record
     * order.
     */
    private class EpisodeComparator : Comparator<ScrapedEpisodeEntity> {
        override fun compare(o1: ScrapedEpisodeEntity, o2: ScrapedEpisodeEntity): Int {
            return compareValues(o1.episodeNumber, o2.episodeNumber)
        }
    }
}
