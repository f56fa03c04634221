/*
 * After a load error, probes the stream URL, classifies the failure and picks the next variant and
 * candidate to try from the playback plan. When one is found it is recorded on the view model and
 * playback starts there; otherwise a terminal failure is reported. The probe runs on the IO
 * dispatcher, so the request id is checked again afterwards and a stale result is dropped.
 * Incompatible media jumps to a variant of a different format, while other failures scan the
 * remaining candidates in plan order, possibly skipping URLs that point at the same stream.
 */
package com.melrelio.app.ui.player

import android.content.Context
import com.melrelio.app.service.PlaybackRequest
import app.data.model.ClassificationResult
import app.emby.EmbyClient
import app.data.model.FailureClassifier
import app.data.model.FailureReason
import app.data.model.StreamUrlProbe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.format.FailureKind
import app.util.format.PlaybackPlan
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * locates the next candidate after a failed load.
 */
suspend fun fallbackSearch(
    service: EmbyClient,
    request: PlaybackRequest,
    mediaTypeKnown: Boolean,
    requestId: Long,
    viewModel: PlayerViewModel,
    plan: PlaybackPlan,
    variantIndex: Int,
    candidateIndex: Int,
    context: Context,
    host: String,
    startTimeSec: Double,
    error: Exception
) {
    // A null status means the probe got no HTTP response.
    val status = withContext(Dispatchers.IO) { StreamUrlProbe(request, service) }
    // For example, 404 gives SOURCE_UNAVAILABLE, 200 with mediaTypeKnown gives UNKNOWN, and 200
    // otherwise gives MEDIA_INCOMPATIBLE.
    val classification = when {
        status == null -> ClassificationResult(FailureReason.SOURCE_UNAVAILABLE, null)
        status >= 400 -> ClassificationResult(FailureReason.SOURCE_UNAVAILABLE, status)
        mediaTypeKnown -> ClassificationResult(FailureReason.UNKNOWN, status)
        else -> ClassificationResult(FailureReason.MEDIA_INCOMPATIBLE, status)
    }
    // A newer load was started while the probe ran, so this result belongs to a superseded request
    // and nothing is logged or changed.
    if (requestId != viewModel.currentRequestId) return
    val reason = classification.reason
    val status2 = classification.status
    PlaybackSessionTracker.logEvent(
        viewModel.sessionTracker,
        "candidate_failure",
        "kind=$reason status=$status2"
    )

    val nextCandidate = when {
        // A 429 response ends the search instead of moving on; it then reaches the generic error
        // report.
        reason == FailureReason.OTHER || status2 == 429 -> null
        else -> {
            val variants = plan.variants
            val currentVariant = variants.getOrNull(variantIndex)
            val currentCandidateUrl = currentVariant?.candidates?.getOrNull(candidateIndex)?.url

            // An out-of-range variantIndex also ends the search.
            if (currentVariant == null) null else when (reason) {
                FailureReason.MEDIA_INCOMPATIBLE -> {
                    // source incompatible – try next variant
                    var i = variantIndex + 1
                    var result: Pair<Int, Int>? = null
                    while (i < variants.size) {
                        val v = variants[i]
                        // Variants with the same format as the failing one are passed over.
                        val differs = (v.format != currentVariant.format)
                        if (differs) {
                            // The first candidate with a non-blank URL is taken, counting from
                            // index 0. For example, with current variant 1 in format A, variant 2
                            // in A and variant 3 in B holding candidates ["", url], the result is
                            // (3, 1).
                            val firstReadable = v.candidates.indexOfFirst { it.url.isNotBlank() }
                            if (firstReadable >= 0) {
                                result = i to firstReadable
                                break
                            }
                        }
                        i++
                    }
                    result
                }
                else -> {
                    // source/unknown failure – advance linearly
                    val allowNeighbor = reason == FailureReason.SOURCE_UNAVAILABLE && status2 !in FailureClassifier.retryStatuses
                    var result: Pair<Int, Int>? = null
                    var vi = variantIndex
                    while (vi < variants.size) {
                        val variant = variants[vi]
                        // The scan resumes just after the failed candidate in the current variant
                        // and from 0 in later ones. For example, a failure at (0, 2) in a variant
                        // of size 3 moves on to (1, 0).
                        val startC = if (vi == variantIndex) candidateIndex + 1 else 0
                        var ci = startC
                        var found = false
                        while (ci < variant.candidates.size) {
                            val candidate = variant.candidates[ci]
                            if (candidate.url.isNotBlank()) {
                                // Only candidates in the current variant are compared with the
                                // failed URL; candidates in later variants are taken as they are.
                                if (allowNeighbor && vi == variantIndex && currentCandidateUrl != null &&
                                    isSameStreamTarget(currentCandidateUrl, candidate.url)
                                ) {
                                    // skip neighbor candidates
                                } else {
                                    result = vi to ci
                                    found = true
                                    break
                                }
                            }
                            ci++
                        }
                        if (found) break
                        vi++
                    }
                    result
                }
            }
        }
    }

    if (nextCandidate != null) {
        val (vi, ci) = nextCandidate
        val variant = plan.variants[vi]
        val candidate = variant.candidates[ci]
        // The chosen indices are recorded on the view model before playback starts.
        val rv = ResolvedCandidate(plan, variant, candidate, vi, ci)
        viewModel.updateResolvedCandidate(rv)
        PlaybackSessionTracker.logEvent(
            viewModel.sessionTracker,
            "fallback",
            "variant=$vi candidate=$ci"
        )
        // The original host and start time are reused, so the fallback starts at the same
        // position.
        viewModel.startPlayback(context, candidate, host, startTimeSec)
    } else {
        // terminal – no more candidates to try
        val kind = when (reason) {
            // Only 401 and 403 map to an authentication failure; other unavailable statuses,
            // including null and 429, fall through to the generic report.
            FailureReason.SOURCE_UNAVAILABLE -> if (status2 == 401 || status2 == 403)
                FailureKind.AUTHENTICATION_REJECTED else null
            FailureReason.MEDIA_INCOMPATIBLE -> FailureKind.MEDIA_INCOMPATIBLE
            FailureReason.OTHER -> null
            FailureReason.UNKNOWN -> FailureKind.UNKNOWN
        }
        // finalizeAttempt returning true means it took over the failure. Otherwise, or when no
        // kind applies, the original exception is reported.
        if (kind != null && PlayerViewModel.finalizeAttempt(viewModel, context, host, startTimeSec, kind)) {
            // finalizeAttempt handled it – do nothing else
        } else {
            PlayerViewModel.reportFailure(viewModel, error)
        }
    }
}

/**
 * Returns true when both URLs parse and share scheme, case-insensitive host, port and path, and
 * their queries match either exactly or after FailureClassifier.queryParams drops the listed
 * parameters. Paths are lowercased and "/emby/" becomes "/", so /emby/Videos/1/stream and
 * /videos/1/stream compare equal.
 */
private fun isSameStreamTarget(
    url: String,
    other: String
): Boolean {
    // An unparsable URL never matches, so it is never skipped as a neighbor.
    val parsedUrl = url.toHttpUrlOrNull() ?: return false
    val parsedOther = other.toHttpUrlOrNull() ?: return false
    if (parsedUrl.scheme != parsedOther.scheme ||
        !parsedUrl.host.equals(parsedOther.host, ignoreCase = true) ||
        parsedUrl.port != parsedOther.port
    ) return false

    val normalizedPathUrl = parsedUrl.encodedPath.lowercase().replace("/emby/", "/")
    val normalizedPathOther = parsedOther.encodedPath.lowercase().replace("/emby/", "/")
    if (normalizedPathUrl != normalizedPathOther) return false
    // An exact query match ends the check early, which also covers two URLs that have no query.
    if (parsedUrl.encodedQuery == parsedOther.encodedQuery) return true

    val ignoredQueryParameters = setOf(
        "x-emby-token", "api_key", "mediasourceid",
        "deviceid", "playsessionid", "static"
    )
    // A null result for the first URL means no match; a null result for the second never equals
    // the non-null first.
    val q1 = FailureClassifier.queryParams(ignoredQueryParameters, parsedUrl) ?: return false
    val q2 = FailureClassifier.queryParams(ignoredQueryParameters, parsedOther)
    return q1 == q2
}
