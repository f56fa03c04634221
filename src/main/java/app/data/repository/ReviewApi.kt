/*
 * Sends review and rating calls through CatalogAccountService and maps the JSON replies into model
 * types with one shared Gson. Work-wide reads (summary and review pages) go through execute with a
 * "works/tmdb/..." path. Calls about the signed-in account use request with "me/..." paths, and
 * writes pass a map as the body. Each method rethrows ReviewException as it is and turns
 * ApiException2 into ReviewException through toReviewError. No state changes between calls, so
 * they can run in any order.
 */
package app.data.repository

import android.net.Uri
import app.account.ApiException2
import app.account.CatalogAccountService
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant

/**
 * Wraps the review and rating endpoints. Account-service failures surface to callers as
 * ReviewException.
 */
class ReviewApi(private val accountService: CatalogAccountService) {
    /**
     * Gson holds no per-call state, so every method shares this one instance.
     */
    private val gson = Gson()

    suspend fun getRatingSummary(target: WorkRatingTarget): WorkRatingSummary = try {
        val response = accountService.execute("works/tmdb/${target.mediaType.wireValue}/${target.tmdbId}/ratings", "GET", null, null)
        // Gson returns null for an empty body, and that case falls back to a default
        // WorkRatingSummary.
        gson.fromJson(response, WorkRatingSummary::class.java) ?: WorkRatingSummary()
    } catch (e: ReviewException) {
        // An error that is already a ReviewException passes through unchanged and is not mapped a
        // second time.
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun getReviews(
        target: WorkRatingTarget,
        sort: SortOrder,
        filter: ReviewFilter,
        page: Int,
        pageSize: Int,
        token: String?,
    ): RatingPage = try {
        // Uri.Builder encodes the values. Page is raised to at least 1 (0 becomes 1), and pageSize
        // is held to 1..50 (100 becomes 50, 0 becomes 1). encodedQuery gives
        // "sort=...&filter=...&page=...&pageSize=...".
        val query = Uri.Builder()
            .appendQueryParameter("sort", sort.apiValue)
            .appendQueryParameter("filter", filter.apiValue)
            .appendQueryParameter("page", page.coerceAtLeast(1).toString())
            .appendQueryParameter("pageSize", pageSize.coerceIn(1, 50).toString())
            .build()
            .encodedQuery
        // Only this call passes a token as the fourth argument; getRatingSummary passes null
        // there.
        val response = accountService.execute("works/tmdb/${target.mediaType.wireValue}/${target.tmdbId}/reviews?$query", "GET", null, token)
        gson.fromJson(response, RatingPage::class.java) ?: RatingPage()
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun getRatingInfo(target: WorkRatingTarget): WorkRatingMyState = try {
        val json = JsonParser.parseString(
            accountService.request("me/ratings?type=${target.mediaType.wireValue}&tmdbId=${target.tmdbId}", "GET", null)
        ).asJsonObject
        // Each optional object field becomes null when its key is missing or holds JSON null.
        // hasWatchPreview is true whenever the key exists, even if it is null, so callers can tell
        // an explicit null from a missing key. Non-string helpful IDs are dropped, and a missing
        // array gives an empty set. phoneVerificationRequired is false when it is missing, null or
        // not a boolean.
        WorkRatingMyState(
            rating = json.get("rating")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, MyWorkRating::class.java) },
            watchPreview = json.get("watchPreview")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, WatchPreview::class.java) },
            hasWatchPreview = json.has("watchPreview"),
            helpfulReviewIds = json.getAsJsonArray("helpfulReviewIds")?.mapNotNull { runCatching { it.asString }.getOrNull() }?.toSet().orEmpty(),
            reviewQuota = json.get("reviewQuota")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, ReviewQuota::class.java) },
            phoneVerificationRequired = json.get("phoneVerificationRequired")?.takeUnless { it is JsonNull }?.let { runCatching { it.asBoolean }.getOrNull() } ?: false,
        )
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun submitRating(
        target: WorkRatingTarget,
        score: Int,
        reviewText: String?,
        hasSpoiler: Boolean,
        spoilerChanged: Boolean,
        operationId: String,
    ): RatingResult = try {
        // linkedMapOf keeps the body keys in insertion order. Score is held to 1..10 (0 becomes 1,
        // 12 becomes 10). clientUpdatedAt is the current instant in ISO-8601 form.
        val body = linkedMapOf<String, Any?>(
            "target" to mapOf("type" to target.mediaType.wireValue, "tmdbId" to target.tmdbId),
            "score" to score.coerceIn(1, 10),
            "text" to reviewText,
            "spoiler" to hasSpoiler,
            "spoilerChanged" to spoilerChanged,
            "operationId" to operationId,
            "clientUpdatedAt" to Instant.now().toString(),
        )
        val json = JsonParser.parseString(accountService.request("me/ratings", "PUT", body)).asJsonObject
        // Either part of the result is null when the reply leaves it out or sets it to null.
        RatingResult(
            rating = json.get("rating")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, MyWorkRating::class.java) },
            summary = json.get("summary")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, WorkRatingSummary::class.java) },
        )
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun deleteRating(target: WorkRatingTarget, operationId: String): WorkRatingSummary? = try {
        val response = accountService.request(
            "me/ratings?type=${target.mediaType.wireValue}&tmdbId=${target.tmdbId}&operationId=$operationId",
            "DELETE",
            null,
        )
        // An empty or non-object reply gives null here instead of throwing, so the method returns
        // null rather than failing.
        val json = runCatching { JsonParser.parseString(response).asJsonObject }.getOrNull()
        json?.get("summary")?.takeUnless { it is JsonNull }?.let { gson.fromJson(it, WorkRatingSummary::class.java) }
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun setReviewHelpful(reviewId: String, helpful: Boolean): Int? = try {
        // Marking a review helpful sends PUT with an empty object body; unmarking sends DELETE
        // with no body.
        val response = accountService.request("me/reviews/$reviewId/helpful", if (helpful) "PUT" else "DELETE", if (helpful) emptyMap<String, Any?>() else null)
        // If helpfulCount is missing or unreadable, the result is null, not an error.
        runCatching { JsonParser.parseString(response).asJsonObject.get("helpfulCount")?.asInt }.getOrNull()
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun getBlockedUsers(): List<BlockedReviewUser> = try {
        // The reply may be a bare array, or an object that holds the list under "items" or,
        // failing that, under "blocks".
        val raw = JsonParser.parseString(accountService.request("me/blocks", "GET", null)).let { json ->
            when {
                json is JsonArray -> json.asJsonArray
                json is JsonObject -> json.asJsonObject.getAsJsonArray("items") ?: json.asJsonObject.getAsJsonArray("blocks")
                else -> null
            }
        }
        // Entries that Gson cannot map are skipped, and a missing list gives an empty result.
        raw?.mapNotNull { runCatching { gson.fromJson(it, BlockedReviewUser::class.java) }.getOrNull() } ?: emptyList()
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    /**
     * The account's own published reviews, as the account screen lists them: each review's text,
     * in the server's order. Like the blocked users, the list may come bare or under "items";
     * entries without text are skipped.
     */
    suspend fun loadRecords(): List<String> = try {
        val raw = JsonParser.parseString(accountService.request("me/reviews", "GET", null)).let { json ->
            when {
                json is JsonArray -> json.asJsonArray
                json is JsonObject -> json.asJsonObject.getAsJsonArray("items")
                else -> null
            }
        }
        // Only items with status PUBLISHED are kept, reduced to their text. Items that fail to
        // map, and items with null or blank text, are dropped.
        raw?.mapNotNull { item ->
            runCatching { gson.fromJson(item, MyWorkRating::class.java).takeIf { it.status == ReviewStatus.PUBLISHED }?.text }.getOrNull()?.takeIf { it.isNotBlank() }
        } ?: emptyList()
    } catch (e: ReviewException) {
        throw e
    } catch (e: ApiException2) {
        throw e.toReviewError()
    }

    suspend fun unblockUser(userId: String) {
        try {
            // The reply body is ignored; only a failure changes the outcome.
            accountService.request("me/blocks/$userId", "DELETE", null)
        } catch (e: ReviewException) {
            throw e
        } catch (e: ApiException2) {
            throw e.toReviewError()
        }
    }

    suspend fun blockReview(reviewId: String) {
        try {
            // The block is sent as a POST with an empty object body.
            accountService.request("me/reviews/$reviewId/block", "POST", emptyMap<String, Any?>())
        } catch (e: ReviewException) {
            throw e
        } catch (e: ApiException2) {
            throw e.toReviewError()
        }
    }

    suspend fun reportReview(reviewId: String, textVersion: Int, reason: FailureReason?) {
        try {
            // The reason goes out as the enum name in lower case, or null when none is given.
            accountService.request(
                "me/reviews/$reviewId/reports",
                "POST",
                mapOf("textVersion" to textVersion, "reason" to reason?.name?.lowercase()),
            )
        } catch (e: ReviewException) {
            throw e
        } catch (e: ApiException2) {
            throw e.toReviewError()
        }
    }

    // Turns a failed account-service call into the review error reported to callers.
    private fun ApiException2.toReviewError(): ReviewException =
        ReviewException(TextFormatter.toErrorKind(code, detail), detail)

}
