/*
 * Drives the detail screen for one Emby-style item, which may be a movie, a series or a single
 * episode. Construction publishes the passed wrapper, then fetches the full root item: the series
 * when an episode was opened, otherwise the item itself. For a "Series" result it loads seasons;
 * it always loads similar items. Season and episode loading preselect the entry the user opened,
 * using ids and numbers captured at construction. Download requests are built from the first
 * playable file, preferring the ORIGIN resolution, and handed to MediaDownloadManager; the outcome
 * is reported as a text message.
 */
package com.melrelio.app.ui.detail

import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.download.DownloadRequestSpec
import com.melrelio.app.download.MediaDownloadManager
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.emby.EmbyClient
import com.melrelio.app.service.emby.EmbyEpisodeWrapper
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.emby.EmbySeasonWrapper
import app.analytics.StringResources
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for Emby media detail screen.
 *
 * Handles both movies and TV series with episodes.
 */
class EmbyMediaDetailViewModel(
    private val embyMediaWrapper: EmbyMediaWrapper,
    private val embyClient: EmbyClient
) : MediaDetailBaseViewModel<EmbyMediaWrapper, EmbySeasonWrapper, EmbyEpisodeWrapper>() {
    private val downloadManager = MediaDownloadManager.getInstance(AppGlobal.instance)
    private val embyItem = embyMediaWrapper.embyItem
    /**
     * For an Episode (any letter case), details, seasons and similar items are keyed to the parent
     * series rather than the episode itself. Any other type keys them to the item's own id.
     */
    private val rootId = if (embyItem.type.equals("Episode", ignoreCase = true)) {
        embyItem.seriesId
    } else {
        embyItem.id
    }
    /**
     * The four values below stay null unless an episode was opened. They only steer which season
     * and episode get preselected once lists load.
     */
    private val seasonId = if (embyItem.type.equals("Episode", ignoreCase = true)) {
        embyItem.seasonId
    } else {
        null
    }
    private val episodeId = if (embyItem.type.equals("Episode", ignoreCase = true)) {
        embyItem.id
    } else {
        null
    }
    /**
     * Season and episode numbers back up the id match. An entry with the same number is chosen
     * even when its id differs.
     */
    private val seasonNumber = if (embyItem.type.equals("Episode", ignoreCase = true)) {
        embyItem.parentIndexNumber
    } else {
        null
    }
    private val episodeNumber = if (embyItem.type.equals("Episode", ignoreCase = true)) {
        embyItem.indexNumber
    } else {
        null
    }

    /**
     * The passed wrapper is shown at once, so the screen has data before the network fetch in
     * loadDetails replaces it.
     */
    init {
        mutableMedia.value = embyMediaWrapper
        loadDetails()
    }

    /**
     * Load full media details.
     */
    private fun loadDetails() {
        viewModelScope.launch {
            try {
                mutableAlert.value = UiState.Loading
                // Falls back to the item's own id when an Episode has no seriesId.
                val targetId = rootId ?: embyItem.id
                val fullItem = withContext(Dispatchers.IO) {
                    embyClient.getItemInfo(targetId)
                }
                // The fetched item is rewrapped with this client's config, auth and source type,
                // so later URLs and downloads use the same connection.
                val fullWrapper = EmbyMediaWrapper(
                    embyItem = fullItem,
                    connectConfig = embyClient.connectConfig,
                    auth = embyClient.auth,
                    mediaSourceType = embyClient.type
                )

                mutableMedia.value = fullWrapper
                mutableAlert.value = UiState.Idle

                // This is an exact, case-sensitive match, unlike the Episode checks above. Movies
                // and episodes skip season loading.
                if (fullItem.type == "Series") {
                    // Seasons and similar items load as separate child coroutines and run side by
                    // side. Each catches its own errors, so one failing does not cancel the other.
                    launch {
                        loadSeasons()
                    }
                }
                launch {
                    loadCredits()
                }
            } catch (error: Exception) {
                SentryLogcatAdapter.e("EmbyMediaDetailViewModel", "Failed to load media details", error)
                mutableAlert.value = UiState.Error(
                    title = StringResources.getString(R.string.error_title),
                    message = error.message ?: StringResources.getString(R.string.ui_unknown_error)
                )
            }
        }
    }

    /**
     * Load seasons for TV series.
     */
    override suspend fun loadSeasons() {
        try {
            mutableProgress.value = true
            // After loadDetails this is the series id. Before it completes, it is the opened
            // item's id.
            val sourceId = mutableMedia.value?.embyItem?.id ?: embyMediaWrapper.embyItem.id
            val seasons = withContext(Dispatchers.IO) {
                embyClient.getSeasons(sourceId)
            }.map { EmbySeasonWrapper(it) }
            mutableSources.value = seasons

            // Auto-select the opened episode's season, else the first one
            if (seasons.isNotEmpty() && mutableSeason.value == null) {
                // An opened episode with seasonId "s2" or parentIndexNumber 2 selects that season.
                // With no match, or when a movie or series was opened, the first season is used.
                val targetSeason = seasons.firstOrNull { season ->
                    season.embySeason.id == seasonId || (seasonNumber != null && season.seasonNumber == seasonNumber)
                } ?: seasons.first()
                selectSeason(targetSeason)
            }

            // The progress flag is cleared on both the success and failure paths, so the spinner
            // cannot stay on.
            mutableProgress.value = false
        } catch (error: Exception) {
            SentryLogcatAdapter.e("EmbyMediaDetailViewModel", "Failed to load seasons", error)
            mutableProgress.value = false
            mutableMessage.value = StringResources.getString(R.string.ui_couldn_t_load_seasons, error.message)
        }
    }

    /**
     * Load similar media.
     */
    override suspend fun loadCredits() {
        // Similar items are written to mutableSeasons. Failures are only logged, and the user sees
        // no message.
        try {
            val sourceId = mutableMedia.value?.embyItem?.id ?: embyMediaWrapper.embyItem.id
            val credits = withContext(Dispatchers.IO) {
                embyClient.getSimilarItems(sourceId)
            }
            val similar = credits.map { item ->
                EmbyMediaWrapper(
                    embyItem = item,
                    connectConfig = embyClient.connectConfig,
                    auth = embyClient.auth,
                    mediaSourceType = embyClient.type
                )
            }
            mutableSeasons.value = similar
        } catch (error: Exception) {
            SentryLogcatAdapter.e("EmbyMediaDetailViewModel", "Failed to load similar media", error)
        }
    }


    /**
     * Load episodes for a season.
     */
    override suspend fun loadEpisodes(season: EmbySeasonWrapper) {
        try {
            mutableProgress.value = true
            // Episodes are requested by series id plus season id, so the season's own id alone is
            // not enough.
            val seasonIdValue = season.embySeason.id
            val sourceId = mutableMedia.value?.embyItem?.id ?: embyMediaWrapper.embyItem.id
            val episodes = withContext(Dispatchers.IO) {
                embyClient.getEpisodes(sourceId, seasonIdValue)
            }.map { EmbyEpisodeWrapper(it, embyClient.connectConfig, embyClient.auth, embyClient.type) }
            mutableEpisodes.value = episodes

            // Auto-select the opened episode, else the first unfinished one, else the first one
            if (episodes.isNotEmpty() && mutableEpisode.value == null) {
                // Progress below 0.9 counts as unfinished. For example, 0.95 is skipped while 0.5
                // or a null progress is picked.
                val targetEpisode = episodes.firstOrNull { episode ->
                    episode.episodeId == episodeId || (episodeNumber != null && episode.episodeNumber == episodeNumber)
                } ?: episodes.firstOrNull {
                    (it.progress?.let { download -> download < 0.9 } ?: true)
                } ?: episodes.first()
                selectEpisode(targetEpisode)
            }

            mutableProgress.value = false
        } catch (error: Exception) {
            SentryLogcatAdapter.e("EmbyMediaDetailViewModel", "Failed to load episodes", error)
            mutableProgress.value = false
            mutableMessage.value = StringResources.getString(R.string.ui_couldn_t_load_episodes, error.message)
        }
    }

    /**
     * Start downloading the movie or the given episode.
     */
    override fun startDownload(season: EmbySeasonWrapper?, episode: EmbyEpisodeWrapper?) {
        // Unsupported cases set a message and return early, before anything is enqueued. A null
        // canDownload on a movie counts as not downloadable.
        viewModelScope.launch {
            try {
                val media = mutableMedia.value
                if (media?.isMovie == true && media.embyItem.canDownload != true) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                if (episode != null && !episode.canDownload()) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                // For non-movies with a null episode, the request stays null and ends in "Download
                // not supported" below.
                val downloadRequest = if (mutableMedia.value?.isMovie == true) {
                    createMovieDownload()
                } else {
                    episode?.let { createEpisodeDownload(it, season) }
                }
                // An enqueuedCount of 0 with a non-null result means the manager added nothing
                // new, which is reported as already downloaded.
                val result = downloadRequest?.let { downloadManager.enqueueDownloads(listOf(it)) }
                if (result == null) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                mutableMessage.value = if (result.enqueuedCount > 0) {
                    "Download started"
                } else {
                    "Already downloaded"
                }
            } catch (error: Exception) {
                mutableMessage.value = "Download failed: ${error.message}"
            }
        }
    }

    /**
     * Queue downloads for the given episodes.
     */
    fun downloadEpisodes(episodes: List<EmbyEpisodeWrapper>) {
        viewModelScope.launch {
            try {
                // Every episode in the batch is tagged with the currently selected season.
                // Episodes that cannot download, or that lack a playable file or source URL, are
                // dropped without notice.
                val season = mutableSeason.value
                val requests = episodes
                    .filter { it.canDownload() }
                    .mapNotNull { episode ->
                        createEpisodeDownload(episode, season)
                    }
                if (requests.isEmpty()) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                val result = downloadManager.enqueueDownloads(requests)
                mutableMessage.value = if (result.enqueuedCount > 0) {
                    "Added ${result.enqueuedCount} downloads"
                } else {
                    "Already downloaded"
                }
            } catch (error: Exception) {
                mutableMessage.value = "Download failed: ${error.message}"
            }
        }
    }

    override fun supportsDownload(): Boolean {
        val currentMedia = mutableMedia.value ?: return false
        return when {
            currentMedia.isMovie -> currentMedia.embyItem.canDownload == true
            // TV support is judged only by the first loaded episode. With no episodes loaded yet,
            // it returns false.
            currentMedia.isTV -> mutableEpisodes.value?.firstOrNull()?.canDownload() == true
            else -> false
        }
    }

    /**
     * Each missing piece returns null instead of throwing: the media, download permission, a
     * playable file, its id, or any source URL.
     */
    private suspend fun createMovieDownload(): DownloadRequestSpec? {
        val media = mutableMedia.value ?: return null
        if (media.embyItem.canDownload != true) return null
        val file = media.playableFiles().firstOrNull() ?: return null
        val sourceId = file.playFileId ?: return null
        val downloadSource = file.getLocalDownloadUrl()
        // Takes the first ORIGIN-resolution source, else the first source of whichever resolution
        // the map yields first.
        val originSource = downloadSource[VideoResolution.ORIGIN]?.firstOrNull()
            ?: downloadSource.values.firstOrNull()?.firstOrNull()
            ?: return null
        // A name "Film" with productionYear 2020 gives "Film (2020)". With no year, the name alone
        // is used, and a null name becomes "".
        val episodeName = media.embyItem.productionYear?.toString()?.takeIf { it.isNotBlank() }
            ?.let { year -> "${media.mediaName.orEmpty()} ($year)" }
            ?: media.mediaName
        .orEmpty()
        // "a/b/video.mkv?t=1" gives "mkv". A file name with no dot gives "mp4".
        val extension = originSource.url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        return DownloadRequestSpec(
            fileId = sourceId,
            name = episodeName,
            posterUrl = media.posterUrl,
            playbackRequest = originSource,
            saveFileName = buildFileName(name = episodeName, suffix = extension, sourceId = sourceId),
            sourceType = getServerName(media),
            sourceMediaId = media.embyItem.id,
            sourceMediaName = media.mediaName.orEmpty()
        )
    }

    private suspend fun createEpisodeDownload(
        episode: EmbyEpisodeWrapper,
        season: EmbySeasonWrapper?
    ): DownloadRequestSpec? {
        if (!episode.canDownload()) return null
        val file = episode.playableFiles().firstOrNull() ?: return null
        val sourceId = file.playFileId ?: return null
        val downloadSource = file.getLocalDownloadUrl()
        val originSource = downloadSource[VideoResolution.ORIGIN]?.firstOrNull()
            ?: downloadSource.values.firstOrNull()?.firstOrNull()
            ?: return null
        val mediaName = mutableMedia.value?.mediaName.orEmpty()
        // The season number comes from the argument, then the selected season, then 1.
        val seasonNum = season?.seasonNumber ?: mutableSeason.value?.seasonNumber ?: 1
        val episodeNum = episode.episodeNumber
        // Season 1, episode 5 gives "S01E05". Larger numbers widen the field, so 123 gives "123".
        val episodeTag = String.format(Locale.US, "S%02dE%02d", seasonNum, episodeNum)
        val extension = originSource.url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        val title = episode.episodeTitle.orEmpty()
        // Blank parts are dropped, so "Show", "S01E05" and an empty title give "Show S01E05".
        val episodeName = listOf(mediaName, episodeTag, title)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        return DownloadRequestSpec(
            fileId = sourceId,
            name = episodeName,
            posterUrl = mutableMedia.value?.posterUrl,
            playbackRequest = originSource,
            saveFileName = buildFileName(
                name = "$mediaName.$episodeTag",
                suffix = extension,
                sourceId = sourceId
            ),
            sourceType = mutableMedia.value?.let(::getServerName),
            sourceMediaId = mutableMedia.value?.embyItem?.id,
            sourceMediaName = mediaName,
            sourceSeasonId = season?.embySeason?.id,
            sourceSeasonIndex = seasonNum,
            sourceEpisodeId = episode.episodeId
        )
    }

    // Replaces characters not allowed in file names and appends a hash of the file id
    private fun buildFileName(name: String, suffix: String, sourceId: String): String {
        // The cleaned name is trimmed, and a name that is blank after cleaning becomes "download".
        val safeName = Regex("[\\\\/:*?\"<>|]").replace(name, "_").trim().ifBlank { "download" }
        // The hashCode is shown as unsigned hex, so there is no minus sign: a hashCode of -1 gives
        // "ffffffff". Different ids with equal hashes would give the same suffix.
        return "$safeName-${sourceId.hashCode().toUInt().toString(16)}.$suffix"
    }

    /**
     * Jellyfin and FEINIU clients get their own tag, and every other source type is recorded as
     * "emby".
     */
    private fun getServerName(media: EmbyMediaWrapper): String = when (media.embyClient.type) {
        MediaSourceType.JELLYFIN -> "jellyfin"
        MediaSourceType.FEINIU -> "feiniu"
        else -> "emby"
    }

    companion object

}
