/*
 * Runs once per playback failure and decides between two recovery paths, reading the failed
 * position from the view model's current variant and candidate indices. Jellyfin or Feiniu Emby
 * titles whose failed request can be found hand off to PlaybackRecoveryLambda in viewModelScope
 * and return. All other cases walk the variant list forward from the failure. The first usable
 * request is selected and replayed. If no request is usable, handleFailure gets the original
 * error.
 */
package com.melrelio.app.ui.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrelio.app.utils.HMLog
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyClient
import kotlinx.coroutines.launch
import app.media.ServerType

// On playback failure: Jellyfin and Feiniu sources run their own recovery; otherwise the next non-blank
// candidate after the failed one is tried, and if none is left the failure is reported.
class PlaybackFallbackCallback(
    private val viewModel: PlayerViewModel,
    private val estimate: PlayerController?,
    private val fallbackDuration: Double,
    private val appContext: Context,
    private val title: String?,
    private val error: Exception?,
) : () -> Unit {
    override fun invoke() {
        PlayerViewModel.resetPlaybackState(viewModel)
        // Prefer the session's own duration when it is positive.
        val recoveryDurationSec =
            if (estimate != null) {
                // For example, a session reporting 0.0 falls back to fallbackDuration, while
                // 2710.5 is kept as is.
                estimate.durationSeconds().takeIf { value -> value > 0.0 } ?: fallbackDuration
            } else {
                fallbackDuration
            }
        val embyIdentity = viewModel.currentMedia as? EmbyClient
        // Pairs the server config with a key: a movie uses its media key, and an episode uses its
        // series key. An episode whose current detail is not an EmbyEpisodeWrapper gets null, as
        // does any other kind. Null skips straight to the generic scan.
        val recoveryIdentity =
            embyIdentity?.let { id ->
                when {
                    id.isMovie() -> id.serverConfig() to id.media.mediaKey()
                    id.isEpisode() ->
                        (viewModel.currentDetail as? EmbyEpisodeWrapper)?.let { episode ->
                            id.serverConfig() to episode.series.seriesKey()
                        }
                    else -> null
                }
            }
        if (recoveryIdentity != null) {
            val resolver = recoveryIdentity.first
            // A null config or any other server type also falls through to the generic scan.
            if (resolver != null &&
                (resolver.serverType == ServerType.JELLYFIN || resolver.serverType == ServerType.FEINIU)
            ) {
                val variants = viewModel.playbackVariants
                val failedVariantIndex = viewModel.currentVariantIndex
                val failedCandidateIndex = viewModel.currentCandidateIndex
                // getOrNull turns out-of-range indices into null rather than throwing, which also
                // sends control to the generic scan.
                val failedRequest =
                    variants?.items?.getOrNull(failedVariantIndex)?.requests?.getOrNull(failedCandidateIndex)
                if (variants != null && failedRequest != null) {
                    val externalTrack = viewModel.externalTrack
                    val saved = viewModel.savedPosition
                    viewModel.viewModelScope.launch {
                        PlaybackRecoveryLambda(resolver, failedRequest, externalTrack, saved, viewModel, variants, failedVariantIndex, failedCandidateIndex, appContext, title, recoveryDurationSec, error).invoke()
                    }
                    // Returning here keeps the generic scan from starting a second, competing
                    // retry.
                    return
                }
            }
        }

        val variants = viewModel.playbackVariants
        if (variants != null) {
            // Variants before the current one are skipped. In the current variant the scan starts
            // just after the failed candidate, and later variants start at 0. For example, if
            // candidate 2 fails in a three-request variant 1, the scan resumes at variant 2,
            // candidate 0.
            variants.items.indices.forEach { variantIndex ->
                if (variantIndex >= viewModel.currentVariantIndex) {
                    val variant = variants.items[variantIndex]
                    val firstCandidate =
                        if (variantIndex == viewModel.currentVariantIndex) viewModel.currentCandidateIndex + 1 else 0
                    for (candidateIndex in firstCandidate until variant.requests.size) {
                        val candidate = variant.requests[candidateIndex]
                        // Blank URLs are passed over, not tried.
                        if (candidate.url.isNotBlank()) {
                            // The selection is made before playRequest, so it is already in place
                            // when the new request starts.
                            viewModel.selectCandidate(SeasonChoiceListener(variants, variant, candidate, variantIndex, candidateIndex))
                            viewModel.diagnostics.record(
                                "fallback",
                                "variant=$variantIndex candidate=$candidateIndex",
                            )
                            HMLog.w(
                                "PlayerViewModel",
                                "Retrying playback with fallback variant=$variantIndex candidate=$candidateIndex request=",
                            )
                            viewModel.playRequest(appContext, candidate, title, recoveryDurationSec)
                            return
                        }
                    }
                }
            }
        }

        // Reached when variants is null or no non-blank candidate remains after the failed one.
        PlayerViewModel.handleFailure(viewModel, error)
    }
}
