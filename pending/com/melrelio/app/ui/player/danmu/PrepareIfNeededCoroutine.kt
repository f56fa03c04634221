/*
 * Loads danmu and match candidates for a request on the IO dispatcher, stores the results on the
 * controller and publishes the new UI state and status text. Provider errors take one of two paths
 * depending on their reason, any other exception takes a generic failure path, and cancellation is
 * always rethrown. Each path calls stopBusyStatus before touching state.
 */
package com.melrelio.app.ui.player.danmu

import app.res.FeedbackUtils
import app.ui.compose.DispatchLambda
import app.ui.compose.FailureUpdate

import com.melrelio.app.R
import com.melrelio.app.utils.HMLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DanmuController.prepareIfNeededCoroutine(request: DanmuRequest, keyword: String, videoTitle: String) {
        return try {
            val result = withContext(Dispatchers.IO) {
                loadDanmu(request, keyword, preferredEpisodeId, commentStore)
            }
            // A failed candidate search is not fatal and gives an empty list.
            // CancellationException is rethrown because runCatching would otherwise swallow it and
            // the coroutine could not be cancelled.
            val candidates = runCatching {
                withContext(Dispatchers.IO) {
                    searchMatches(request, keyword, commentStore)
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
            stopBusyStatus()
            comments = result.comments
            sourceDuration = result.videoDuration
            preferredEpisodeId = result.selectedEpisodeId
            // The chosen episode is saved only while preparedKey still equals this call's title.
            if (videoTitle == preparedKey) {
                result.selectedEpisodeId?.let { episodeId ->
                    DanmuProviderStore.saveSelectedMatch(episodeId, context, videoTitle)
                }
            }
            // This runs after sourceDuration has been set from the result above.
            applyDurationCalibration(playerDuration)
            updateState(
                DanmuLoadedStateUpdater(this, result, candidates)
            )
            showStatus(FeedbackUtils.getLocalizedString(R.string.danmu_loaded))
            val commentCount = result.comments.size
            val candidateCount = candidates.size
            // A missing title is logged as "nil".
            val matchedTitle = result.matchedTitle ?: "nil"
            val episodeId = result.selectedEpisodeId
            val videoDuration = result.videoDuration
            // This local copy is read only for the log line.
            val playerDuration = this.playerDuration
            HMLog.i(
                tag = "DanmuController",
                msg = "prepareIfNeeded: success, comments=$commentCount, candidates=$candidateCount, matchedTitle=$matchedTitle, episodeId=$episodeId, videoDuration=$videoDuration, playerDuration=$playerDuration"
            )
        } catch (throwable: DanmuProviderException) {
            stopBusyStatus()
            val message = throwable.message
            when (throwable.reason) {
                // NO_MATCH and EMPTY_COMMENTS are handled alike and logged as warnings rather than
                // errors.
                DanmuFailureReason.NO_MATCH, DanmuFailureReason.EMPTY_COMMENTS -> {
                    updateState(DispatchLambda(1))
                    showStatus(FeedbackUtils.getLocalizedString(R.string.danmu_no_match))
                    HMLog.w(tag = "DanmuController", msg = "prepareIfNeeded: no match or empty comments, message=$message")
                }

                else -> {
                    updateState(FailureOrListHandler(0, throwable))
                    // If the exception has no message, the localized failure text is shown
                    // instead.
                    showStatus(message ?: FeedbackUtils.getLocalizedString(R.string.danmu_failed))
                    HMLog.e(
                        tag = "DanmuController",
                        msg = "prepareIfNeeded: provider failed, reason=${throwable.reason}, message=$message",
                        throwable = throwable
                    )
                }
            }
        } catch (throwable: Exception) {
            // Only exceptions other than DanmuProviderException arrive here, since the catch above matches
            // first.
            if (throwable is CancellationException) throw throwable
            // Cancellation was rethrown above, so a cancelled run leaves state and status
            // untouched.
            stopBusyStatus()
            updateState(FailureUpdate(2, throwable))
            showStatus(throwable.message ?: FeedbackUtils.getLocalizedString(R.string.danmu_failed))
            HMLog.e(tag = "DanmuController", msg = "prepareIfNeeded: unexpected failure", throwable = throwable)
        }
}
