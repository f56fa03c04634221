/*
 * Recovers from a failed playback after resetting the view model's playback state. When the media
 * resolves to a Jellyfin or FEINIU server item and the current candidate exists, the retry goes to
 * CandidateFailureHandler in the view model's scope. Otherwise the remaining variants and
 * candidates are walked in order, and the first one with a non-blank URL is started. If neither
 * path finds anything to play, the original error is reported.
 */
package com.melrelio.app.ui.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch
import media.OfflineMedia
import media.StreamMedia
import app.media.ServerType

/**
 * 再生失敗時に次の再生候補へ切り替え、候補が無ければエラーを通知する
 */
class PlaybackFallback(
    private val viewModel: PlayerViewModel,
    private val fallback: PlayerController?,
    private val defaultDuration: Double,
    private val context: Context,
    private val tag: String?,
    private val error: Exception?
) : () -> Unit {
    override fun invoke() {
        viewModel.resetPlaybackState()
        // A null session or a non-positive duration, such as 0.0, falls back to defaultDuration.
        val duration = fallback?.durationSeconds()?.takeIf { it > 0.0 } ?: defaultDuration
        // Only StreamMedia yields a pair, and downloaded media also needs OfflineMedia metadata.
        // Only the first element of the pair is kept.
        val retryContext = when (val media = viewModel.mediaItem) {
            is StreamMedia -> when {
                media.isStreaming() -> Pair(
                    media.serverItem(),
                    media.source.remoteItem()
                )

                media.isDownloaded() -> {
                    val meta = (viewModel.mediaMeta as? OfflineMedia)
                    meta?.let {
                        Pair(
                            media.serverItem(),
                            it.embyEpisode.serverItem()
                        )
                    }
                }

                else -> null
            }

            else -> null
        }?.first
        val episode =
            retryContext?.takeIf { it.serverType == ServerType.JELLYFIN || it.serverType == ServerType.FEINIU }
        val variants = viewModel.variants
        val selectedVariant = viewModel.variantIndex
        val selectedCandidate = viewModel.candidateIndex
        val localVariant =
            variants?.variants?.getOrNull(selectedVariant)?.candidates?.getOrNull(
                selectedCandidate
            )
        // All three values must be present, otherwise control drops to the sequential scan below.
        if (episode != null && variants != null && localVariant != null) {
            val allowUnknown = viewModel.allowUnknown
            val startPosition = viewModel.startPosition
            viewModel.viewModelScope.launch(
                block = CandidateFailureHandler(
                    episode,
                    localVariant,
                    allowUnknown,
                    startPosition,
                    viewModel,
                    variants,
                    selectedVariant,
                    selectedCandidate,
                    context,
                    tag,
                    duration,
                    error
                )
            )
            // Returning here keeps the scan below from starting a second retry.
            return
        }
        val playbackVariants = viewModel.variants ?: run {
            viewModel.reportPlaybackError(error)
            return
        }
        // The scan begins at the current variant. If the current index is negative, say -1, that
        // pass is skipped and the scan effectively starts at variant 0.
        for (variantIndex in viewModel.variantIndex until playbackVariants.variants.size) {
            if (variantIndex < 0) continue
            val variant = playbackVariants.variants[variantIndex]
            // Within the current variant, the scan resumes after the failed candidate. For
            // example, if candidate 2 of variant 1 failed, candidate 3 of variant 1 is tried next,
            // then candidate 0 of variant 2.
            val startCandidate = if (variantIndex == viewModel.variantIndex) {
                viewModel.candidateIndex + 1
            } else {
                0
            }
            for (candidateIndex in startCandidate until variant.candidates.size) {
                val request = variant.candidates[candidateIndex]
                if (request.url.isBlank()) continue
                // The chosen variant and candidate indices are set as the active source before
                // playback starts.
                viewModel.setActiveSource(
                    FallbackAction(
                        playbackVariants,
                        variant,
                        request,
                        variantIndex,
                        candidateIndex
                    )
                )
                viewModel.diagnostics.record("fallback", "variant=$variantIndex candidate=$candidateIndex")
                HMLog.w(
                    "PlayerViewModel",
                    "Retrying playback with fallback variant=$variantIndex candidate=$candidateIndex request="
                )
                viewModel.startPlayback(context, request, tag, duration)
                // Each call starts at most one candidate.
                return
            }
        }
        // Reached when no candidates remain or every remaining URL is blank.
        viewModel.reportPlaybackError(error)
    }
}
