/*
 * Loads danmu comments for a request on the IO dispatcher. It fetches the best match and,
 * separately, a list of candidate matches whose lookup may fail without harm. Once both lookups
 * finish, it writes the fetched comments, duration and episode id to controller fields and
 * publishes a READY state and status message. Provider failures end in EMPTY (no match or no
 * comments) or ERROR, and any other exception also ends in ERROR, while cancellation is passed on.
 * Each path calls cancelPrepareJob before updating state.
 */
package com.melrelio.app.ui.player.danmu

import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DanmuController.runPrepareIfNeeded(
    request: DanmuSearchRequest,
    matchTitle: String,
    originalTitle: String
) {
    try {
        // The lookup is keyed by matchTitle; the originalTitle parameter is never sent to the
        // provider and is only compared with cacheKey below.
        val fetched = withContext(Dispatchers.IO) {
            fetchAnimeMatch(
                context = request,
                originalTitle = matchTitle,
                selectedMatchId = selectedMatchId,
                cache = cache
            )
        }

        // Candidate matches are optional; a failed lookup falls back to an empty list.
        val candidates = runCatching {
            // runCatching would also catch CancellationException, so the onFailure below rethrows
            // it to stop a cancelled coroutine instead of reporting an empty candidate list.
            withContext(Dispatchers.IO) {
                searchMatches(
                    searchContext = request,
                    originalTitle = matchTitle,
                    cache = cache
                )
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

        // Controller fields change only after both lookups return, so a throwing fetchAnimeMatch
        // leaves comments, sourceDuration and selectedMatchId as they were.
        cancelPrepareJob()
        comments = fetched.comments
        sourceDuration = fetched.playerDurationSeconds
        selectedMatchId = fetched.episodeId
        // The match is saved only when originalTitle equals cacheKey and the fetch returned a
        // non-null episodeId; a null episodeId saves nothing.
        if (originalTitle == cacheKey) {
            fetched.episodeId?.let { episodeId ->
                DanmuProviderStore.saveSelectedMatch(
                    context = context,
                    episodeId = episodeId,
                    key = originalTitle
                )
            }
        }
        // Runs after sourceDuration has been set from this fetch.
        applyDurationCalibrationIfNeeded(calibrationOffset)

        // userMessage takes the matched title, which may be null, and loadedAtMs records
        // wall-clock time of success.
        updateState {
            it.copy(
                status = DanmuStatus.READY,
                comments = fetched.comments,
                candidateMatches = candidates,
                userMessage = fetched.title,
                correctionMessage = "",
                errorMessage = "",
                loadedAtMs = System.currentTimeMillis()
            )
        }
        presentStatus(getLocalizedString(R.string.message_danmu_loaded))

        HMLog.i(
            "DanmuController",
            "prepareIfNeeded: success, comments=${fetched.comments.size}, candidates=${candidates.size}, " +
                "matchedTitle=${fetched.title ?: "nil"}, episodeId=${fetched.episodeId}, videoDuration=${fetched.playerDurationSeconds}, " +
                "playerDuration=$calibrationOffset"
        )
    } catch (throwable: DanmuProviderException) {
        cancelPrepareJob()
        // The EMPTY branch keeps candidateMatches and loadedAtMs from the previous state, while
        // the ERROR branch clears both.
        when (throwable.reason) {
            DanmuProviderException.Reason.NO_MATCH,
            DanmuProviderException.Reason.EMPTY_COMMENTS -> {
                updateState { state ->
                    state.copy(
                        status = DanmuStatus.EMPTY,
                        comments = emptyList(),
                        userMessage = "",
                        correctionMessage = "",
                        errorMessage = ""
                    )
                }
                presentStatus(getLocalizedString(R.string.danmu_empty))
                HMLog.w("DanmuController", "prepareIfNeeded: no match or empty comments, message=${throwable.message}")
            }
            else -> {
                // When the exception has no message, the localized load-failure text is used for
                // both errorMessage and the status shown below.
                updateState {
                    it.copy(
                        status = DanmuStatus.ERROR,
                        comments = emptyList(),
                        candidateMatches = emptyList(),
                        userMessage = "",
                        correctionMessage = "",
                        errorMessage = throwable.message ?: getLocalizedString(R.string.message_load_danmu_failed),
                        loadedAtMs = null
                    )
                }
                presentStatus(throwable.message ?: getLocalizedString(R.string.message_load_danmu_failed))
                HMLog.e("DanmuController", "prepareIfNeeded: provider failed, reason=${throwable.kind}, message=${throwable.message}", throwable)
            }
        }
    } catch (throwable: Exception) {
        // Cancellation is passed on; any other exception gets the same ERROR state as a provider failure.
        if (throwable is CancellationException) throw throwable
        cancelPrepareJob()
        updateState {
            it.copy(
                status = DanmuStatus.ERROR,
                comments = emptyList(),
                candidateMatches = emptyList(),
                userMessage = "",
                correctionMessage = "",
                errorMessage = throwable.message ?: getLocalizedString(R.string.message_load_danmu_failed),
                loadedAtMs = null
            )
        }
        presentStatus(throwable.message ?: getLocalizedString(R.string.message_load_danmu_failed))
        HMLog.e("DanmuController", "prepareIfNeeded: unexpected failure", throwable)
    }
}
