/*
 * Decides what happens after a stream candidate fails to play. handle() probes the request's
 * stream URL off the main thread, turns the HTTP status into a failure kind, and drops the result
 * if the session's generation has moved on during the probe. It then searches the session's
 * variant list for another candidate to queue and start. When no candidate is found, it maps the
 * failure kind to a recovery reason for the session, and reports the original exception if there
 * is no reason or recovery declines.
 */
package com.melrelio.app.ui.player

import android.content.Context
import com.melrelio.app.service.PlaybackRequest
import app.emby.StreamUrlProbe
import app.emby.ClassifiedFailure
import app.emby.EmbyClient
import app.emby.FailureClassifier
import app.emby.FailureKind
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.model.FailureReason
import com.melrelio.app.ui.player.VariantList
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Classifies one failed stream candidate. When a usable fallback candidate
 * exists playback switches to it; otherwise recovery is attempted for the
 * failure reason, and the original error is reported when that does not apply.
 */
internal class CandidateFailureHandler(
    private val prober: EmbyClient,
    private val request: PlaybackRequest,
    private val allowUnknown: Boolean,
    private val generation: Long,
    private val session: PlayerViewModel,
    private val plan: VariantList,
    private val variantIndex: Int,
    private val candidateIndex: Int,
    private val context: Context,
    private val mediaKey: String,
    private val timeout: Double,
    private val cause: Exception,
) {
    suspend fun handle() {
        // A null status means the probe produced no HTTP status, and it is classified as an
        // unavailable source.
        val status = withContext(Dispatchers.IO) { StreamUrlProbe(request, prober).probe() }
        // Only the kind is kept. For example, status 404 gives SOURCE_UNAVAILABLE, while status
        // 200 gives UNKNOWN when allowUnknown is set and MEDIA_INCOMPATIBLE otherwise.
        val (kind, _) = when {
            status == null -> ClassifiedFailure(FailureKind.SOURCE_UNAVAILABLE, null)
            status >= 400 -> ClassifiedFailure(FailureKind.SOURCE_UNAVAILABLE, status)
            allowUnknown -> ClassifiedFailure(FailureKind.UNKNOWN, status)
            else -> ClassifiedFailure(FailureKind.MEDIA_INCOMPATIBLE, status)
        }
        // The probe suspends, so a newer playback may have started meanwhile; a stale failure must
        // not queue or start anything.
        if (generation != session.generation) return
        session.playbackSession.log("candidate_failure", "kind=$kind status=$status")

        // The pair holds a variant index and a candidate index into plan.variants.
        val target = findFallbackPair(kind, status)
        if (target != null) {
            val nextVariant = plan.variants[target.first]
            val nextCandidate = nextVariant.candidates[target.second]
            // The fallback is queued with its plan and indexes before the new candidate is
            // started.
            session.queueFallback(
                FallbackRequest(
                    plan = plan,
                    variant = nextVariant,
                    candidate = nextCandidate,
                    variantIndex = target.first,
                    candidateIndex = target.second,
                ),
            )
            session.playbackSession.log(
                "fallback",
                "variant=${target.first} candidate=${target.second}",
            )
            session.startPlayback(context, nextCandidate, mediaKey, timeout)
            return
        }

        val recoveryReason = when (kind) {
            // Only 401 and 403 count as rejected authentication; any other unavailable status,
            // including a missing one, has no recovery reason.
            FailureKind.SOURCE_UNAVAILABLE ->
                if (status == 401 || status == 403) FailureReason.AUTHENTICATION_REJECTED else null
            FailureKind.MEDIA_INCOMPATIBLE -> FailureReason.MEDIA_INCOMPATIBLE
            FailureKind.OTHER -> null
            FailureKind.UNKNOWN -> FailureReason.UNKNOWN
        }
        // The original error is reported when no recovery applies or recovery does not take over.
        if (recoveryReason == null || !session.recover(context, mediaKey, timeout, recoveryReason)) {
            session.reportCause(cause)
        }
    }

    private fun findFallbackPair(kind: FailureKind, status: Int?): Pair<Int, Int>? {
        // Kind OTHER and status 429 never fall back to another candidate.
        if (kind == FailureKind.OTHER || status == 429) return null
        // An out-of-range variantIndex yields no fallback. An out-of-range candidateIndex leaves
        // failedCandidate null, which turns off the same-stream skip below.
        val failedVariant = plan.variants.getOrNull(variantIndex) ?: return null
        val failedCandidate = failedVariant.candidates.getOrNull(candidateIndex)?.url
        // An incompatible stream moves on to the first usable candidate of a later variant with another rank.
        if (kind == FailureKind.MEDIA_INCOMPATIBLE) {
            // For example, if ranks are [A, A, B] and variant 0 failed, variant 1 is passed over
            // for sharing rank A, and the first non-blank URL of variant 2 is chosen.
            return plan.variants.indices
                .drop(variantIndex + 1)
                .firstNotNullOfOrNull { variantIndex ->
                    if (plan.variants[variantIndex].rank == failedVariant.rank) return@firstNotNullOfOrNull null
                    val candidateIndex = plan.variants[variantIndex].candidates
                        .indexOfFirst { it.url.isNotBlank() }
                    if (candidateIndex >= 0) variantIndex to candidateIndex else null
                }
        }
        // For an unavailable source with a non-ambiguous status, candidates of the failed
        // variant that point to the same stream are skipped.
        val allowSameStreamRefresh =
            kind == FailureKind.SOURCE_UNAVAILABLE &&
                status !in FailureClassifier.AMBIGUOUS_SOURCE_FAILURES
        // The search order is the failed variant's candidates after candidateIndex, then every
        // candidate of each later variant, with blank URLs skipped.
        for (currentVariant in variantIndex until plan.variants.size) {
            val variant = plan.variants[currentVariant]
            val firstCandidate = if (currentVariant == variantIndex) candidateIndex + 1 else 0
            for (currentCandidate in firstCandidate until variant.candidates.size) {
                val next = variant.candidates[currentCandidate].url
                if (next.isBlank()) continue
                // A candidate is rejected only if all of these hold: the skip is enabled, it is in
                // the failed variant, and it matches the failed URL. Candidates in later variants
                // are never rejected here.
                if (
                    !allowSameStreamRefresh ||
                    currentVariant != variantIndex ||
                    failedCandidate == null ||
                    !sameStream(failedCandidate, next)
                ) return currentVariant to currentCandidate
            }
        }
        // Reaching this point means no usable candidate remains, and the caller moves on to
        // recovery.
        return null
    }

    private fun sameStream(left: String, right: String): Boolean {
        // URLs that do not parse are never treated as the same stream.
        val leftUrl = left.toHttpUrlOrNull() ?: return false
        val rightUrl = right.toHttpUrlOrNull() ?: return false
        if (
            leftUrl.scheme != rightUrl.scheme ||
            !leftUrl.host.equals(rightUrl.host, ignoreCase = true) ||
            leftUrl.port != rightUrl.port
        ) return false
        // Paths are compared in lowercase with "/emby/" removed, so "/emby/Videos/1/stream" and
        // "/videos/1/stream" both become "/videos/1/stream".
        fun normalizedPath(url: okhttp3.HttpUrl): String = url.encodedPath
            .lowercase(Locale.ROOT)
            .replace("/emby/", "/")
        if (normalizedPath(leftUrl) != normalizedPath(rightUrl)) return false
        // Identical raw queries, including both being absent, match without filtering.
        if (leftUrl.encodedQuery == rightUrl.encodedQuery) return true
        val identityCredentialQuery = setOf(
            "x-emby-token",
            "api_key",
            "mediasourceid",
            "deviceid",
            "playsessionid",
            "static",
        )
        // Both URLs are filtered by the same parameter set, and they match only when both filtered
        // results are non-null and equal.
        val leftQuery = FailureClassifier.filterQuery(identityCredentialQuery, leftUrl)
        val rightQuery = FailureClassifier.filterQuery(identityCredentialQuery, rightUrl)
        return leftQuery != null && leftQuery == rightQuery
    }
}
