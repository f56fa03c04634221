/*
 * Drives the player's on-screen comment overlay: it turns the current media into a search input,
 * loads matching comments from the selected provider off the main thread, and reports every change
 * through onStateChanged. updatePlaybackContext clears all per-media fields and, when the stored
 * default is enabled, calls prepareIfNeeded. That call builds a key from provider, API URL and
 * media, then starts a load job and a 4.8-second watchdog. Late results are dropped once the key
 * no longer matches. After a load, applyDurationCalibrationIfNeeded rescales comment times to the
 * player's duration. state is replaced as a whole on each change, and the callback receives every
 * new value.
 */
package com.melrelio.app.ui.player.danmu

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.melrelio.app.data.model.BaseCloudFile
import com.google.gson.reflect.TypeToken
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.analytics.getLocalizedString
import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.PlayableMedia
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructing the controller reports the initial state right away; its enabled flag comes from
 * the danmu_default_enabled preference, which is false when unset.
 */
class DanmuController(
    internal val context: Context,
    private val scope: CoroutineScope,
    private val onStateChanged: (DanmuUiState) -> Unit
) {
    private val api = DanmuApiClient(context.applicationContext)
    internal var state = DanmuUiState(isEnabled = DanmuProviderStore.getPreferences(context).getBoolean("danmu_default_enabled", false))
    internal var loadJob: Job? = null
    private var prepareJob: Job? = null
    private var searchInput: DanmuSearchInput? = null
    internal var comments: List<DanmuComment> = emptyList()
    internal var sourceDuration: Double? = null
    internal var selectedMatchId: Int? = null
    internal var cacheKey: String? = null
    private var lastCalibrationKey: String? = null
    /**
     * Milliseconds, as the loaded status shows by dividing by 1,000; it is reset to 0 for each new
     * media.
     */
    internal var calibrationOffset = 0.0
    /**
     * How long a load may stay LOADING before the watchdog in prepareIfNeeded marks it FAILED.
     */
    private val timeoutMillis = 4_800L

    init {
        onStateChanged(state)
    }

    fun updatePlaybackContext(
        movie: MediaItem?,
        season: ActorMediaSelection?,
        episode: Episode?,
        playableMedia: PlayableMedia?,
        activeCloudFile: BaseCloudFile?,
        activeEpisodeName: String?
    ) {
        loadJob?.cancel()
        cancelPrepareJob()
        // For a URL ending in /show/ep01.mkv?x=1 this yields ep01.mkv; without a URL it falls back
        // to the cloud file name, then the episode name, then the movie title.
        val baseName = playableMedia?.url?.substringBefore('?')?.substringAfterLast('/')
            ?: activeCloudFile?.name
            ?: activeEpisodeName
            ?: movie?.title
        val title = movie?.title?.trim().orEmpty()
        // File-style names lose their trailing extension before matching.
        val fileTitle = baseName?.trim()?.let { name ->
            val dotIndex = name.lastIndexOf('.')
            // dotIndex > 0 keeps a name that starts with its only dot, such as .hidden, whole.
            if (dotIndex > 0) name.substring(0, dotIndex) else name
        }?.trim()
        // The movie title wins over the file-derived name; if both are empty, searchInput becomes
        // null and prepareIfNeeded reports that nothing is playing.
        val displayTitle = listOf(title, fileTitle.orEmpty()).firstOrNull { it.isNotEmpty() }
        searchInput = if (displayTitle == null) {
            null
        } else {
            val seasonNumber = season?.seasonNumber
            val episodeNumber = episode?.episodeNumber
            val year = movie?.releaseDate?.let { Regex("(19|20)\\d{2}").find(it)?.value }
            // With displayTitle Show: season 1 and episode 3 give Show.S01E03, episode 3 alone
            // gives Show.E03, and a release date of 2019-05-01 gives Show.2019. The year is used
            // only when there is no episode number.
            val input = when {
                episodeNumber != null && seasonNumber != null ->
                    "$displayTitle.S${formatTwoDigits(seasonNumber)}E${formatTwoDigits(episodeNumber)}"
                episodeNumber != null -> "$displayTitle.E${formatTwoDigits(episodeNumber)}"
                year != null -> "$displayTitle.$year"
                else -> displayTitle
            }
            val display = if (episode != null) {
                val episodeName = (episode.title ?: "").trim()
                if (episodeName.isNotEmpty()) {
                    "$displayTitle - ${episode.episodeNumber}.$episodeName"
                } else {
                    "$displayTitle - ${episode.episodeNumber}"
                }
            } else {
                displayTitle
            }
            // Show with season 1 and episode 3 gives Show|1|3, which becomes the tail of the media
            // key that stored match selections are looked up by.
            val key = listOfNotNull(
                displayTitle,
                seasonNumber?.toString(),
                episodeNumber?.toString()
            ).joinToString("|")
            val searchTitle = title.ifEmpty { displayTitle }
            // Carries the episode number as text, movie for a movie, and null otherwise.
            val episodeTag = episodeNumber?.toString() ?: if (movie?.isMovie == true) "movie" else null
            DanmuSearchInput(input, display, key, searchTitle, episodeTag)
        }
        // Everything tied to the previous media is cleared, and a null cacheKey makes any job
        // still finishing fail its key check and drop its results.
        comments = emptyList()
        sourceDuration = null
        selectedMatchId = null
        cacheKey = null
        lastCalibrationKey = null
        calibrationOffset = 0.0
        val enabled = DanmuProviderStore.getPreferences(context).getBoolean("danmu_default_enabled", false)
        // A fresh state drops the previous comments, candidates and status message, keeping only
        // the enabled default.
        state = DanmuUiState(isEnabled = enabled)
        onStateChanged(state)
        HMLog.d(
            "DanmuController",
            "updatePlaybackContext: input=${searchInput?.fileName ?: "nil"}, display=${searchInput?.displayName ?: "nil"}, defaultEnabled=$enabled"
        )
        if (enabled) prepareIfNeeded()
    }

    fun prepareIfNeeded() {
        // Without a search input, the load is marked FAILED and the not-playing message is shown.
        val current = searchInput ?: run {
            HMLog.w("DanmuController", "prepareIfNeeded: skipped because search input is unavailable")
            cancelPrepareJob()
            updateState { it.copy(loadState = DanmuLoadState.FAILED) }
            presentStatus(getLocalizedString(R.string.danmu_not_playing))
            return
        }
        val item = DanmuProviderStore.getSelectedProvider(context)
        val baseURL = item?.normalizedApiUrl
        if (item == null || baseURL.isNullOrBlank()) {
            HMLog.w("DanmuController", "prepareIfNeeded: skipped because provider url is blank")
            cancelPrepareJob()
            updateState { it.copy(loadState = DanmuLoadState.FAILED) }
            presentStatus(getLocalizedString(R.string.danmu_failed))
            return
        }

        val providerId = item.id
        // Provider 7, URL U and media key Show|1|3 give 7|U|Show|1|3. The load job compares
        // cacheKey with this value after each stage.
        val mediaKey = "$providerId|$baseURL|${current.cacheKey}"
        cacheKey = mediaKey
        // Stored selections are read only when no match is already held in memory. Unreadable JSON
        // becomes an empty map through runCatching, so the provider's auto match is used.
        if (selectedMatchId == null) {
            val selectionsJson = DanmuProviderStore.getPreferences(context).getString("danmu_selected_match_by_media", null)
            val selections = if (selectionsJson != null) {
                runCatching {
                    DanmuProviderStore.gson.fromJson<Map<String, Int>>(
                        selectionsJson,
                        object : TypeToken<Map<String, Int>>() {}.type
                    )
                }.getOrNull().orEmpty()
            } else {
                emptyMap()
            }
            selectedMatchId = selections[mediaKey]
        }
        HMLog.d(
            "DanmuController",
            "prepareIfNeeded: force=true, provider=${item.id}, input=${current.fileName}, preferred=${selectedMatchId ?: "auto"}"
        )
        val activeCacheKey = "${item.id}|$baseURL|${current.cacheKey}|${selectedMatchId ?: "auto"}"

        // Only one load runs at a time; the previous one is cancelled before the new one starts.
        loadJob?.cancel()
        updateState { it.copy(loadState = DanmuLoadState.LOADING) }
        val statusMessage = if (selectedMatchId == null) {
            getLocalizedString(R.string.danmu_loading)
        } else {
            getLocalizedString(R.string.danmu_loading_current)
        }
        presentStatus(statusMessage)
        cancelPrepareJob()
        // The watchdog changes state only if the load is still LOADING. It does not cancel
        // loadJob, so a result that arrives later can still set LOADED. A successful load cancels
        // the watchdog at its end.
        prepareJob = scope.launch {
            delay(timeoutMillis)
            if (state.loadState == DanmuLoadState.LOADING) {
                updateState { it.copy(loadState = DanmuLoadState.FAILED) }
                presentStatus(getLocalizedString(R.string.danmu_failed))
                HMLog.w("DanmuController", "prepare timed out after ${timeoutMillis}ms")
            }
        }

        loadJob = scope.launch {
            // Each stage re-checks cacheKey against mediaKey before touching state. A newer
            // prepareIfNeeded, or updatePlaybackContext clearing cacheKey, makes late results from
            // this job get dropped instead of overwriting the current media.
            // The provider's auto match is used unless the user picked another episode for this
            // media; comments are cached per episode.
            val preferredEpisodeId = if (hasUserSelectedDanmu) selectedMatchId else null
            // CancellationException is rethrown so cancelling the job ends it instead of being
            // shown as a failed load.
            val result = runCatching { withContext(Dispatchers.IO) { LoadDanmuCoroutine(current, baseURL, preferredEpisodeId, api)() } }
                .onFailure { if (it is CancellationException) throw it }
                .getOrElse { error ->
                    if (cacheKey != mediaKey) return@launch
                    updateState { it.copy(loadState = DanmuLoadState.FAILED, matchCandidates = emptyList()) }
                    presentStatus(mapDanmuError(error))
                    HMLog.w("DanmuController", "prepare failed: ${danmuLogSummary(error)}")
                    return@launch
                }
            if (cacheKey != mediaKey) return@launch
            HMLog.d("DanmuController", "selected episode: id=${result.selectedEpisodeId}, title=${result.matchedTitle}")
            // The candidates let the user pick another match; a failed search leaves the list
            // empty and keeps the loaded comments.
            val candidates = runCatching { withContext(Dispatchers.IO) { SearchMatchesCoroutine(current, baseURL, api).searchMatches() } }
                .onFailure { if (it is CancellationException) throw it }
                .getOrElse {
                    HMLog.w("DanmuController", "candidate search failed: ${danmuLogSummary(it)}")
                    emptyList()
                }
            if (cacheKey != mediaKey) return@launch
            val loadedComments = result.comments
            // The source duration is the denominator for calibration; without one from the
            // provider the latest comment time stands in. It stays null when no comments are
            // loaded.
            sourceDuration = result.videoDuration ?: loadedComments.maxOfOrNull { it.time }
            val calibratedComments = loadedComments
            // comments keeps the provider's times unscaled; calibrateComments always scales from
            // these, never from already calibrated times.
            comments = loadedComments
            // Clearing the key makes the next calibration run again even if the durations equal
            // the previous ones.
            lastCalibrationKey = null
            HMLog.d(
                "DanmuController",
                "comments loaded: ${calibratedComments.size}, sourceDuration=${sourceDuration ?: 0.0}"
            )
            updateState {
                it.copy(
                    loadState = DanmuLoadState.LOADED,
                    errorMessage = null,
                    comments = calibratedComments,
                    matchedTitle = result.matchedTitle,
                    matchCandidates = candidates,
                    selectedMatchEpisodeId = result.selectedEpisodeId
                )
            }
            // An offset of 1,500 ms shows as 1.5s; anything under 10 ms shows the no-offset text.
            val offsetSec = calibrationOffset / 1_000.0
            val offsetStr = if (abs(offsetSec) < 0.01) getLocalizedString(R.string.danmu_offset_none) else "%.1fs".format(offsetSec)
            presentStatus(getLocalizedString(R.string.danmu_loaded_offset, offsetStr))
            cancelPrepareJob()
        }
    }

    /** The episode the user picked for this media; null matches automatically. */
    internal var selectedEpisodeId: Int?
        get() = selectedMatchId
        set(value) { selectedMatchId = value }

    /** The key the media's picked match is stored under (set once a load has begun). */
    internal val mediaKey: String? get() = cacheKey

    /** Takes the loaded comments off the screen. */
    fun clearDanmaku() {
        comments = emptyList()
        updateState { it.copy(comments = emptyList()) }
    }

    fun showMessage(message: String?) = presentStatus(message)

    /** Loads again for the current media, with the match now chosen. */
    fun reload() = prepareIfNeeded()

    /**
     * The comment list and match fields are kept; only the jobs and the published state are reset,
     * and the overlay is reported as disabled.
     */
    fun shutdown() {
        loadJob?.cancel()
        cancelPrepareJob()
        state = DanmuUiState(isEnabled = false)
        onStateChanged(state)
        HMLog.d("DanmuController", "shutdown")
    }

    /**
     * Runs only once comments are LOADED and non-empty. Comparing with the published list skips an
     * update when calibration produced nothing new.
     */
    fun applyDurationCalibrationIfNeeded(playerDurationSeconds: Double) {
        if (state.loadState != DanmuLoadState.LOADED || comments.isEmpty()) return
        val calibrated = calibrateComments(playerDurationSeconds)
        if (calibrated == state.comments) return
        updateState { it.copy(comments = calibrated) }
        HMLog.d(
            "DanmuController",
            "applyDurationCalibrationIfNeeded: comments=${calibrated.size}, playerDuration=$playerDurationSeconds, sourceDuration=$sourceDuration"
        )
    }

    // Rescales comment times when player and source durations differ by a plausible ratio.
    private fun calibrateComments(playerDurationSeconds: Double): List<DanmuComment> {
        // A local copy lets the nullable, mutable property be smart-cast for the checks below.
        val sourceDuration = sourceDuration
        if (comments.isEmpty() || sourceDuration == null || sourceDuration <= 0 || playerDurationSeconds <= 0) {
            lastCalibrationKey = null
            return comments
        }
        var ratio = playerDurationSeconds / sourceDuration
        // Ratios outside 0.5 to 2.0 leave times unchanged, and so do those within 1% of 1. For
        // example, source 1440 s and player 1420 s give a ratio of about 0.986, which is rescaled,
        // so a comment at 720 s moves to about 710 s.
        if (!ratio.isFinite() || ratio < 0.5 || ratio > 2.0 || abs(ratio - 1.0) < 0.01) {
            lastCalibrationKey = null
            return comments
        }
        // Locale.US keeps a dot as the decimal separator, so the same durations always give the
        // same key.
        val key = "${"%.3f".format(Locale.US, sourceDuration)}|${"%.3f".format(Locale.US, playerDurationSeconds)}"
        // For the same pair of durations, the already published list is returned. That list is
        // equal to state.comments, so the caller skips the update.
        if (key == lastCalibrationKey) return state.comments.ifEmpty { comments }
        lastCalibrationKey = key
        // max(0.0, …) keeps a scaled time from going below zero.
        return comments.map { comment ->
            comment.copy(time = kotlin.math.max(0.0, comment.time * ratio))
        }
    }

    /**
     * Every call publishes the new state; only changes to the compared fields below are also
     * logged.
     */
    internal fun updateState(transform: (DanmuUiState) -> DanmuUiState) {
        val previous = state
        val updated = transform(previous)
        state = updated
        val previousDescription = previous
        val updatedDescription = updated
        // statusMessage, matchedTitle and matchCandidates are not compared, so a change to them
        // alone is published but not logged.
        val statusChanged = previousDescription.isEnabled != updatedDescription.isEnabled ||
            previousDescription.loadState != updatedDescription.loadState ||
            previousDescription.comments.size != updatedDescription.comments.size ||
            previousDescription.selectedMatchEpisodeId != updatedDescription.selectedMatchEpisodeId ||
            previousDescription.errorMessage != updatedDescription.errorMessage
        if (!statusChanged) {
            onStateChanged(state)
            return
        }
        HMLog.d(
            "DanmuController",
            "stateChanged: enabled=${previousDescription.isEnabled}->${updatedDescription.isEnabled}, " +
                "loadState=${previousDescription.loadState}->${updatedDescription.loadState}, " +
                "comments=${previousDescription.comments.size}->${updatedDescription.comments.size}, " +
                "selected=${updatedDescription.selectedMatchEpisodeId}, error=${updatedDescription.errorMessage}"
        )
        onStateChanged(state)
    }

    internal fun cancelPrepareJob() {
        prepareJob?.cancel()
        prepareJob = null
    }

    internal fun presentStatus(message: String?) {
        // Raising statusRevision makes a repeated identical message still a new state, distinct
        // from the previous one.
        state = state.copy(statusMessage = message, statusRevision = state.statusRevision + 1)
        HMLog.d("DanmuController", "presentStatus: ${message ?: "<clear>"}")
        onStateChanged(state)
    }

    /**
     * True once a match id is held, whether the user picked it in memory or it was read from
     * stored selections; the load job then asks for that episode instead of the auto match.
     */
    private val hasUserSelectedDanmu: Boolean
        get() = selectedMatchId != null
}

// The status shown for a failed step: a provider failure carries its own localized message; any
// other error shows the generic failure text.
private fun mapDanmuError(error: Throwable): String =
    (error as? DanmuProviderException)?.message ?: getLocalizedString(R.string.danmu_failed)

// One log line for a failure: its type, the provider's reason when there is one, and its message.
private fun danmuLogSummary(error: Throwable): String =
    "${error.javaClass.simpleName}${(error as? DanmuProviderException)?.let { " reason=${it.reason}" } ?: ""} message=${error.message}"
