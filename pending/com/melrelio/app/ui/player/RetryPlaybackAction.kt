/*
 * Handles a playback error by looking for another source. It first derives an Emby client and
 * server URL from the view model's media info. For Jellyfin or Feiniu clients with a resolvable
 * failed request, it launches CandidateFailureHandler in the view model scope and stops. Otherwise
 * it scans from the current variant onward and plays the first request with a non-blank URL. If no
 * such request is found, the error is reported through onPlaybackError.
 */
package com.melrelio.app.ui.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import kotlinx.coroutines.launch
import app.media.ServerType

/**
 * For Jellyfin and Feiniu servers the failed candidate is handed to [CandidateFailureHandler];
 * otherwise the next non-blank candidate is played, and the error is reported when none is left.
 */
class RetryPlaybackAction(
    private val viewModel: PlayerViewModel,
    private val controller: PlayerController?,
    private val fallbackPosition: Double,
    private val context: Context,
    private val name: String?,
    private val error: Exception,
) : Function0<Unit> {
    override fun invoke() {
        PlayerViewModel.pushKnownDuration(viewModel)
        // The controller's position is used only when it is positive. A null controller, or a
        // position of 0.0, resumes at fallbackPosition instead.
        val resumePosition = controller?.currentPosition()?.takeIf { it > 0.0 } ?: fallbackPosition
        val info = viewModel.info
        val mediaWrapper = info as? EmbyMediaWrapper
        // Pairs a freshly created client with a server URL: the media item's own URL when visible,
        // or the episode item's URL when only active. Any other case gives null, which skips the
        // handler path.
        val clientAndServer =
            if (mediaWrapper != null) {
                if (mediaWrapper.isVisible) {
                    mediaWrapper.createEmbyClientUncached() to mediaWrapper.embyItem.serverUrl()
                } else if (mediaWrapper.isActive) {
                    val episodeWrapper = viewModel.itemInfo as? EmbyEpisodeWrapper
                    if (episodeWrapper != null) {
                        mediaWrapper.createEmbyClientUncached() to episodeWrapper.embyItem.serverUrl()
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        if (clientAndServer != null) {
            val retryClient: EmbyClient? = clientAndServer.first
            // Only these two server types go to the failure handler. Any other type, or a null
            // client, falls through to the local scan below.
            if (retryClient != null &&
                (retryClient.serverType == ServerType.JELLYFIN || retryClient.serverType == ServerType.FEINIU)
            ) {
                val requestSender = viewModel.requestSender
                if (requestSender != null) {
                    val variantIndex = viewModel.variantIndex
                    val candidateIndex = viewModel.candidateIndex
                    // getOrNull keeps out-of-range indices from throwing. A missing variant or
                    // request also falls through to the scan.
                    val variant = requestSender.variants.getOrNull(variantIndex)
                    val failedRequest = variant?.requests?.getOrNull(candidateIndex)
                    if (failedRequest != null) {
                        // Key and generation are read before launching, so the handler receives
                        // the values current when this error was handled.
                        val candidateKey = viewModel.selectionKey
                        val generation = viewModel.generation
                        viewModel.viewModelScope.launch(
                            block =
                                CandidateFailureHandler(
                                    retryClient,
                                    failedRequest,
                                    candidateKey,
                                    generation,
                                    viewModel,
                                    requestSender,
                                    variantIndex,
                                    candidateIndex,
                                    context,
                                    name,
                                    resumePosition,
                                    error,
                                ),
                        )
                        // Returning here stops the local scan from starting a second playback.
                        return
                    }
                }
            }
        }
        val requestSender2 = viewModel.requestSender
        if (requestSender2 != null) {
            val variants = requestSender2.variants
            val variantCount = variants.size

            // Worked example: variantIndex 1 and candidateIndex 2, with three requests in variant
            // 1. Candidate 3 is out of range, so the scan moves on to variant 2 at candidate 0.
            var variantPosition = viewModel.variantIndex
            while (variantPosition < variantCount) {
                // A negative variantIndex is stepped up without reading any variant. The scan then
                // effectively begins at variant 0, candidate 0, because no later position equals
                // the stored index.
                if (variantPosition >= 0) {
                    val variant = variants[variantPosition]
                    var candidatePosition =
                        if (variantPosition == viewModel.variantIndex) viewModel.candidateIndex + 1 else 0
                    val candidateCount = variant.requests.size

                    while (candidatePosition < candidateCount) {
                        val request = variant.requests[candidatePosition]
                        // Blank URLs are skipped. The first non-blank request becomes the resolved
                        // plan, is logged, and is played from resumePosition.
                        if (!request.url.isBlank()) {
                            viewModel.applyResolvedPlan(
                                ResolvedPlaybackResource(requestSender2, variant, request, variantPosition, candidatePosition),
                            )
                            viewModel.analytics.logEvent("fallback", "variant=$variantPosition candidate=$candidatePosition")
                            HMLog.w(
                                "PlayerViewModel",
                                "Retrying playback with fallback variant=$variantPosition candidate=$candidatePosition request=",
                            )
                            viewModel.startPlayback(context, request, name, resumePosition)
                            return
                        }
                        candidatePosition++
                    }
                }
                variantPosition++
            }
        }
        // Reached when the handler path did not launch and no later non-blank candidate exists,
        // including when requestSender is null.
        PlayerViewModel.onPlaybackError(viewModel, error)
    }
}
