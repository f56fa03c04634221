/*
 * Backs the Plex detail screen for a movie or TV show, starting from the wrapper the screen was
 * opened with. On creation it fetches fuller metadata, and for TV it then loads seasons and
 * episodes. Selection restores the last-watched position or falls back to an unwatched episode.
 * The plexMedia field is shared state: loadMediaInfo may replace it, and the season loader, the
 * episode loader and the download builders all read it afterwards. Download specs for a movie or
 * for episodes are built from the first playable file and handed to the download manager, with the
 * outcome posted as a message.
 */
package com.melrelio.app.ui.detail

import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.download.DownloadRequestSpec
import app.download.MediaDownloadManager
import com.melrelio.app.service.VideoResolution
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexEpisodeWrapper
import app.plex.PlexMedia
import com.melrelio.app.service.plex.PlexMediaWrapper
import app.plex.PlexResource
import com.melrelio.app.service.plex.PlexSeasonWrapper
import com.melrelio.app.service.plex.isMovie
import app.analytics.StringResources
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Plex media detail ViewModel
 *
 */
class PlexMediaDetailViewModel(
    initialMedia: PlexMediaWrapper,
    private val plexClient: PlexApiClient
) : MediaDetailBaseViewModel<PlexMediaWrapper, PlexSeasonWrapper, PlexEpisodeWrapper>() {

    // Media the screen was opened with
    private val openedMedia = initialMedia

    /**
     * Replaced by loadMediaInfo with the fetched metadata, so for an opened episode it ends up
     * holding the parent show.
     */
    private var plexMedia: PlexMedia = initialMedia.plexMedia
    /**
     * Stays fixed, and every getMetaInfo call and wrapper built here uses this resource.
     */
    private val plexResource: PlexResource = initialMedia.plexResource
    override fun supportsDownload(): Boolean = true

    /**
     * Obtained through the application-wide AppGlobal instance, not an activity, so holding it
     * here does not tie the ViewModel to a screen.
     */
    private val downloadManager = MediaDownloadManager.getInstance(AppGlobal.instance)

    init {
        // Publishes the passed-in media at once, so the screen has content before the network load
        // finishes.
        mutableMedia.value = initialMedia

        // Load media info
        viewModelScope.launch {
            try {
                // Must run before loadSeasons, because seasons are fetched from plexMedia.key,
                // which this call may switch from an episode to its show.
                loadMediaInfo()
                if (openedMedia.isMovie) {
                    // For movies, no TV data needed
                    mutableAlert.value = UiState.Idle
                } else if (openedMedia.isTV) {
                    // For TV shows, load seasons
                    loadSeasons()
                    mutableAlert.value = UiState.Idle
                }
            } catch (e: Exception) {
                // Any failure from the loaders lands here; a null exception message falls back to
                // the generic error title.
                mutableAlert.value =
                    UiState.Error(
                        StringResources.getString(R.string.loading_failed),
                        e.message ?: StringResources.getString(R.string.catalog_detail_error_title)
                    )
            }
        }
    }

    /**
     * Returns null when the episode cannot be downloaded, has no playable file, lacks a playFileId
     * or offers no download URL, and callers drop those nulls.
     */
    private suspend fun buildEpisodeDownload(
        episode: PlexEpisodeWrapper,
        season: PlexSeasonWrapper?
    ): DownloadRequestSpec? {
        if (!episode.canDownload()) return null
        val file = episode.playableFiles().firstOrNull() ?: return null
        // The playFileId becomes the spec's fileId and also seeds the hash suffix of the saved
        // file name.
        val hash = file.playFileId ?: return null
        val requestMap = file.getLocalDownloadUrl()
        // Prefers the first ORIGIN-resolution request; otherwise it takes the first request of the
        // first list in the map.
        val request =
            requestMap[VideoResolution.ORIGIN]?.firstOrNull() ?: requestMap.values.firstOrNull()
                ?.firstOrNull() ?: return null
        val seriesName = mutableMedia.value?.mediaName.orEmpty()
        // Falls back from the passed season to the selected season and then to 1.
        val seasonNumber = season?.seasonNumber ?: mutableSeason.value?.seasonNumber ?: 1
        val episodeNumber = episode.episodeNumber
        // %02d only sets a minimum width, so season 1 episode 3 gives "S01E03" and episode 105
        // gives "S01E105".
        val tag = String.format(Locale.US, "S%02dE%02d", seasonNumber, episodeNumber)
        // With no dot in the file name the extension defaults to "mp4", and any query string is
        // cut off first. For example, ".../file.mkv?token=x" gives "mkv".
        val ext = request.url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        // Blank parts are dropped, so "Show", "S01E03" and a blank title give "Show S01E03".
        val displayName = listOf(seriesName, tag, episode.episodeTitle.orEmpty())
            .filter { it.isNotBlank() }
            .joinToString(" ")
        return DownloadRequestSpec(
            fileId = hash,
            name = displayName,
            posterUrl = mutableMedia.value?.posterUrl,
            playbackRequest = request,
            saveFileName = buildFileName("$seriesName.$tag", ext, hash),
            sourceType = "plex",
            sourceMediaId = plexMedia.ratingKey,
            sourceMediaName = seriesName,
            sourceSeasonId = season?.plexMedia?.ratingKey,
            sourceSeasonIndex = seasonNumber,
            sourceEpisodeId = episode.plexMedia.ratingKey
        )
    }

    /**
     * Builds from the currently published media, using the same first-file and ORIGIN-first
     * request rules as the episode builder.
     */
    private suspend fun buildMovieDownload(): DownloadRequestSpec? {
        val content = mutableMedia.value ?: return null
        val file = content.playableFiles().firstOrNull() ?: return null
        val hash = file.playFileId ?: return null
        val requestMap = file.getLocalDownloadUrl()
        val request =
            requestMap[VideoResolution.ORIGIN]?.firstOrNull() ?: requestMap.values.firstOrNull()
                ?.firstOrNull() ?: return null
        // Uses the first four characters of originallyAvailableAt, or else the numeric year. The
        // year is appended in parentheses only when it is not blank.
        val yearString =
            plexMedia.originallyAvailableAt?.take(4) ?: plexMedia.year?.toString()
        val mediaName = content.mediaName.orEmpty()
        val displayName =
            if (!yearString.isNullOrBlank()) "$mediaName ($yearString)" else mediaName
        val ext = request.url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
        return DownloadRequestSpec(
            fileId = hash,
            name = displayName,
            posterUrl = content.posterUrl,
            playbackRequest = request,
            saveFileName = buildFileName(displayName, ext, hash),
            sourceType = "plex",
            sourceMediaId = plexMedia.ratingKey,
            sourceMediaName = content.mediaName
        )
    }

    /**
     * Replaces any of \ / : * ? " < > | with "_", so "Show: Pilot" becomes "Show_ Pilot". A blank
     * result becomes "download". The suffix is the fileId hash as unsigned hex, so a hashCode of
     * -1 gives "ffffffff".
     */
    private fun buildFileName(baseName: String, extension: String, fileId: String): String {
        val sanitized = baseName.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
        val safeName = if (sanitized.isBlank()) "download" else sanitized
        return "$safeName-${fileId.hashCode().toUInt().toString(16)}.$extension"
    }

    private suspend fun loadMediaInfo() {
        try {
            // Get detailed information
            val metadataPath = when (plexMedia.type.lowercase()) {
                "episode" -> {
                    // An episode loads its grandparent's metadata (the show) when that key exists,
                    // so the screen shows the whole series.
                    if (plexMedia.grandparentRatingKey != null) {
                        "/library/metadata/${plexMedia.grandparentRatingKey}"
                    } else "/library/metadata/${plexMedia.ratingKey}"
                }
                else -> "/library/metadata/${plexMedia.ratingKey}"
            }
            val metaInfo = plexClient.getMetaInfo(plexResource, metadataPath)

            // Only the first returned item is used. An empty result leaves plexMedia and the
            // published media unchanged.
            metaInfo.firstOrNull()?.let {
                plexMedia = it
                mutableMedia.value = PlexMediaWrapper(it,plexResource)
            }
        } catch (e: Exception) {
            // Wraps any failure in a localized message, which the init block turns into an error
            // state.
            throw Exception(StringResources.getString(R.string.media_info_load_failed, e.message))
        }
    }

    override suspend fun loadSeasons() {
        try {
            // Reads the children of the current plexMedia.key and keeps only items of type
            // "season".
            val seasonsMetaInfo = plexClient.getMetaInfo(plexResource, plexMedia.key)
            val seasons = seasonsMetaInfo.filter { it.type == "season" }.map { PlexSeasonWrapper(it) }

             // The full season list is published every time, even when a season is already
             // selected.
             mutableSources.value = seasons

            val lastWatchedSeason = plexMedia.lastWatchedSeason
            val lastWatchedEpisode = plexMedia.lastWatchedEpisode

            // Try to get last watched info from the main media info
            val selectedSeason:PlexSeasonWrapper
            // Auto-selection happens only when nothing is selected yet. It picks the last-watched
            // season number if present, otherwise the first season.
            if (mutableSeason.value == null && seasons.isNotEmpty()) {
                if (lastWatchedSeason != null) {
                    // Try to restore last watched position
                    selectedSeason = seasons.find { it.seasonNumber == lastWatchedSeason }
                        ?: seasons.first()
                } else {
                    selectedSeason = seasons.first()
                }
                mutableSeason.value = selectedSeason
                // Episodes are loaded only for a season this call just selected.
                loadEpisodes(selectedSeason)
            }
        } catch (e: Exception) {
            throw Exception(StringResources.getString(R.string.ui_couldn_t_load_seasons, e.message))
        }
    }

    override suspend fun loadCredits() {
        try {
            // Clears mutableSeasons and loads nothing, so there is no failure here to swallow.
            mutableSeasons.value = emptyList()
        } catch (e: Exception) {
            // Credits load failure is not fatal
        }
    }

    /**
     * Batch download episodes (PlexEpisodeWrapper version)
     */
    fun downloadEpisodes(episodes: List<PlexEpisodeWrapper>) {
        viewModelScope.launch {
            try {
                // The selected season is captured once and used for every episode's numbering and
                // season id.
                val season = mutableSeason.value
                val requests = episodes
                    .filter { it.canDownload() }
                    .mapNotNull { episode ->
                        buildEpisodeDownload(episode, season)
                    }
                // Empty covers both an empty input and the case where every episode failed to
                // produce a spec.
                if (requests.isEmpty()) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                val result = downloadManager.enqueueDownloads(requests)
                // An enqueuedCount of zero is reported as "Already downloaded".
                mutableMessage.value = if (result.enqueuedCount > 0) {
                    "Added ${result.enqueuedCount} downloads"
                } else {
                    "Already downloaded"
                }
            } catch (e: Exception) {
                mutableMessage.value = "Download failed: ${e.message}"
            }
        }
    }

    /**
     * Start download
     */
    override fun startDownload(season: PlexSeasonWrapper?, episode: PlexEpisodeWrapper?) {
        viewModelScope.launch {
            try {
                // The episode check runs only when an episode is given; a movie download ignores
                // the episode argument.
                if (episode != null && !episode.canDownload()) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                // Checks the possibly refreshed plexMedia. For a non-movie with a null episode,
                // the list is empty and the user sees "Download not supported".
                val request = if (plexMedia.isMovie()) {
                    buildMovieDownload()?.let { listOf(it) }
                } else {
                    episode?.let { buildEpisodeDownload(it, season) }?.let { listOf(it) }
                } ?: emptyList()

                if (request.isEmpty()) {
                    mutableMessage.value = "Download not supported"
                    return@launch
                }
                val result = downloadManager.enqueueDownloads(request)
                mutableMessage.value = if (result.enqueuedCount > 0) {
                    "Download started"
                } else {
                    "Already downloaded"
                }
            } catch (e: Exception) {
                mutableMessage.value = "Download failed: ${e.message}"
            }
        }
    }

    override suspend fun loadEpisodes(season: PlexSeasonWrapper) {
        try {
            // Reads the season's children and keeps only items of type "episode". The full list is
            // published before any selection.
            val episodesMetaInfo = plexClient.getMetaInfo(plexResource, season.plexMedia.key)
            val allEpisodes = episodesMetaInfo
                .filter { it.type == "episode" }
                .map { PlexEpisodeWrapper(it, plexResource) }

             mutableEpisodes.value =allEpisodes

            val lastWatchedEpisode = plexMedia.lastWatchedEpisode

            val selectedEpisode: PlexEpisodeWrapper?
            // If no episode is selected yet, restore the last watched one
            if ( mutableEpisode.value == null && allEpisodes.isNotEmpty()) {
                // The last-watched episode number is used only when this season matches
                // lastWatchedSeason. If that episode is missing, it falls back to the first
                // episode with a null or zero viewOffset, then to the first episode.
                if (lastWatchedEpisode != null && season.seasonNumber == plexMedia.lastWatchedSeason) {
                    selectedEpisode = allEpisodes.find { it.episodeNumber == lastWatchedEpisode }
                        ?: allEpisodes.find { (it.plexMedia.viewOffset ?: 0) == 0L }
                        ?: allEpisodes.first()
                } else {
                    // Otherwise select first unviewed episode, if none then select first
                    selectedEpisode = allEpisodes.find { (it.plexMedia.viewOffset ?: 0) == 0L }
                        ?: allEpisodes.first()
                }

                // Set only when no episode was selected, so a user's existing choice survives a
                // reload.
                mutableEpisode.value = selectedEpisode
            }

        } catch (e: Exception) {
            // Wrapped like the other loaders, so the caller's catch sees a localized message.
            throw Exception(StringResources.getString(R.string.ui_couldn_t_load_episodes, e.message))
        }
    }

}
