/*
 * Keeps the rating and review screen state for one work target in step with a review service and
 * publishes it through a read-only StateFlow. load fetches the summary, the first page of reviews
 * and the signed-in user's own rating in parallel, and tags each load with a UUID so that results
 * of superseded loads are dropped. The other methods report, delete, block, vote helpful and
 * submit, and then patch the shared state, some optimistically before the server answers. refresh
 * and submit need a target set by load first and throw otherwise, while both hold busy true until
 * they finish.
 */
package app.data.repository

import android.content.Context

import com.melrelio.app.utils.HMLog

import java.util.UUID

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import app.account.CatalogAccountService

class WorkRatingController(
    private val appContext: Context,
) {
    private val accountService = CatalogAccountService.getInstance(appContext)
    internal val service = ReviewApi(accountService)
    private val mutableState = MutableStateFlow(AccountUiState())
    val state: StateFlow<AccountUiState> = mutableState.asStateFlow()

    // Identifies the latest load so that results of older loads are dropped.
    private var requestId: UUID? = null

    /**
     * Returns early unless a target is set, the user is logged in and the own state is not yet
     * known; then it fetches only that own state, not the summary or reviews.
     */
    suspend fun loadIfNeeded() {
        if (mutableState.value.target == null) return
        if (!accountService.isLoggedIn()) return
        if (mutableState.value.myState != null) return
        loadDraft()
    }

    suspend fun load(target: WorkRatingTarget?) {
        if (target == null) {
            mutableState.value = AccountUiState()
            return
        }
        // The id is stored before the first suspension, so any load started later overwrites it
        // and this load's result or error is ignored.
        val id = UUID.randomUUID()
        requestId = id
        // Reloading the same target keeps the old summary and reviews visible while loading; a
        // different target starts from an empty state.
        val sameTarget = mutableState.value.target == target
        mutableState.update {
            if (sameTarget) it.copy(status = Status.LOADING)
            else AccountUiState(target = target, status = Status.LOADING)
        }
        try {
            val token = accountService.getValidAccessToken()
            // All three requests run together; if one throws, the others are cancelled and the
            // exception reaches the catch below. The own state is null when logged out.
            val (summary, page, myState) = coroutineScope {
                val summaryRequest = async { service.getRatingSummary(target) }
                val pageRequest = async { service.getReviews(target, SortOrder.HOT, ReviewFilter.ALL, 1, 6, token) }
                val myStateRequest = async { if (accountService.isLoggedIn()) service.getRatingInfo(target) else null }
                Triple(summaryRequest.await(), pageRequest.await(), myStateRequest.await())
            }
            if (requestId != id) return
            // The review count prefers a positive summary count, then the page's total, then the
            // item count. For example, a summary count of 0 with totalItems 14 gives 14, and a
            // summary count of 25 gives 25.
            mutableState.update {
                it.copy(
                    target = target,
                    status = Status.LOADED,
                    summary = summary,
                    reviews = page?.items.orEmpty(),
                    reviewCount = summary.reviewCounts.all.takeIf { count -> count > 0 }
                        ?: page?.page?.totalItems
                        ?: page?.items?.size
                        ?: 0,
                    myState = myState,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops instead of being recorded as
            // a failed load.
            throw e
        } catch (e: Exception) {
            if (requestId != id) return
            HMLog.w("WorkRatingController", "Failed to load work ratings for " + target.toKey() + ": " + e.message)
            // A failed reload of a target that already has a summary stays LOADED, so earlier data
            // remains on screen.
            mutableState.update { it.copy(status = if (it.summary != null) Status.LOADED else Status.FAILED) }
        }
    }

    suspend fun loadDraft() {
        val target = mutableState.value?.target ?: return
        if (!accountService.isLoggedIn()) {
            // When logged out, the own state and any pending helpful overrides and counts are
            // cleared.
            mutableState.update { it.copy(myState = null, pendingHelpful = emptyMap(), helpfulCounts = emptyMap()) }
            return
        }
        // Errors are swallowed, and the result is applied only if the target did not change while
        // the request ran.
        runCatching { service.getRatingInfo(target) }
            .onSuccess { info ->
                if (mutableState.value.target == target) {
                    mutableState.update { it.copy(myState = info) }
                }
            }
    }

    @Throws(ReviewException::class)
    suspend fun flagRating(review: ZaldaDex, category: FailureReason?) {
        if (!accountService.isLoggedIn()) {
            throw ReviewException(ErrorMessage.AUTHENTICATION_REQUIRED, null)
        }
        service.reportReview(review.id, review.textVersion, category)
    }

    @Throws(ReviewException::class)
    suspend fun refresh() {
        val target = mutableState.value?.target ?: throw ReviewException(ErrorMessage.FAILED, null)
        // The own rating's id is read before deletion so its review can be removed from the list
        // afterwards.
        val id = mutableState.value.myRating?.id
        mutableState.update { it.copy(busy = true) }
        try {
            val summary = service.deleteRating(target, UUID.randomUUID().toString())
            // Local patch: the summary and count come from the returned summary when it is
            // non-null, the own review leaves the list, and the own rating is cleared.
            mutableState.update { state ->
                state.copy(
                    summary = summary ?: state.summary,
                    reviews = if (id != null) state.reviews.filterNot { it.id == id } else state.reviews,
                    reviewCount = summary?.reviewCounts?.all ?: state.reviewCount,
                    myState = state.myState?.copy(rating = null),
                )
            }
            // Any exception from the reload is discarded, so a completed deletion is not reported
            // as a failure.
            runCatching { load(target) }
        } finally {
            // busy is reset even when deleteRating throws.
            mutableState.update { it.copy(busy = false) }
        }
    }

    @Throws(ReviewException::class)
    suspend fun markHelpful(reviewId: String, currentCount: Int) {
        if (!accountService.isLoggedIn()) {
            throw ReviewException(ErrorMessage.AUTHENTICATION_REQUIRED, null)
        }
        // Blank ids and reviews with a vote already in flight are ignored, so a double tap cannot
        // send two opposite requests.
        if (reviewId.isBlank() || mutableState.value.pendingHelpfulBusy.contains(reviewId)) return
        val wasHelpful = mutableState.value.isHelpful(reviewId)
        val shouldBeHelpful = !wasHelpful
        // Example: marking with currentCount 5 gives 6; unmarking with currentCount 0 gives -1,
        // clamped to 0.
        val nextCount = maxOf((currentCount + (if (shouldBeHelpful) 1 else -1)), 0)
        mutableState.update {
            it.copy(
                pendingHelpfulBusy = it.pendingHelpfulBusy + reviewId,
                pendingHelpful = it.pendingHelpful + (reviewId to shouldBeHelpful),
                helpfulCounts = it.helpfulCounts + (reviewId to nextCount),
            )
        }
        try {
            // A non-null count from the server replaces the optimistic one; the pendingHelpful
            // entry stays set to the new value.
            val count = service.setReviewHelpful(reviewId, shouldBeHelpful)
            mutableState.update {
                val helpfulIds = it.myState?.helpfulReviewIds ?: emptySet()
                val updatedIds = if (shouldBeHelpful) helpfulIds + reviewId else helpfulIds - reviewId
                it.copy(
                    myState = it.myState?.copy(helpfulReviewIds = updatedIds),
                    helpfulCounts = if (count != null) it.helpfulCounts + (reviewId to count) else it.helpfulCounts,
                    pendingHelpfulBusy = it.pendingHelpfulBusy - reviewId,
                )
            }
        } catch (e: Exception) {
            // Roll back the optimistic update.
            mutableState.update {
                // The previous flag and the caller's count are restored before the exception is
                // rethrown.
                it.copy(
                    pendingHelpfulBusy = it.pendingHelpfulBusy - reviewId,
                    pendingHelpful = it.pendingHelpful + (reviewId to wasHelpful),
                    helpfulCounts = it.helpfulCounts + (reviewId to currentCount),
                )
            }
            throw e
        }
    }

    @Throws(ReviewException::class)
    suspend fun removeRating(review: ZaldaDex) {
        if (!accountService.isLoggedIn()) {
            throw ReviewException(ErrorMessage.AUTHENTICATION_REQUIRED, null)
        }
        val reviewId = review.id
        // Only after the block succeeds, the review is removed together with every other review by
        // the same author, when that author id is non-null.
        service.blockReview(reviewId)
        mutableState.update {
            it.copy(
                reviews = it.reviews.filterNot { it.id == reviewId || review.user.id != null && it.user.id == review.user.id },
            )
        }
    }

    /**
     * Applies a submission result at once, then refetches the first six HOT reviews; errors in
     * that refetch are ignored, and its result is dropped if the target changed meanwhile.
     */
    suspend fun submitRating(target: WorkRatingTarget, draft: RatingResult) {
        mutableState.update {
            // Own state may not be loaded yet, so an empty one is created to hold the new rating.
            val myState = it.myState ?: WorkRatingMyState(null, null, false, emptySet(), null, false)
            it.copy(
                summary = draft.summary ?: it.summary,
                reviewCount = draft.summary?.reviewCounts?.all ?: it.reviewCount,
                myState = myState.copy(rating = draft.rating),
            )
        }
        runCatching {
            val page = service.getReviews(target, SortOrder.HOT, ReviewFilter.ALL, 1, 6, accountService.getValidAccessToken())
            val summary = draft.summary ?: service.getRatingSummary(target)
            mutableState.update { current ->
                if (current.target != target) current else {
                    val itemCount = summary.reviewCounts.all
                    current.copy(
                        summary = summary,
                        reviews = page.items,
                        reviewCount = if (itemCount > 0) itemCount else page.page.totalItems,
                    )
                }
            }
        }
    }

    @Throws(ReviewException::class)
    suspend fun submit(score: Int, text: String?, setAsAutomaticSpoilerPrompt: Boolean): String {
        val target = mutableState.value?.target ?: throw ReviewException(ErrorMessage.FAILED, null)
        val currentRating = mutableState.value.myRating
        val cleaned = text.orEmpty().trim()
        // The limit counts code points, so a character outside the Basic Multilingual Plane,
        // stored as a surrogate pair, counts once.
        if (cleaned.codePointCount(0, cleaned.length) > 350) {
            throw ReviewException(ErrorMessage.TEXT_TOO_LONG, null)
        }
        val normalizedText = cleaned.ifBlank { null }
        val spoiler = normalizedText != null && setAsAutomaticSpoilerPrompt
        // Example: the current rating is a spoiler and the new text is blank, so spoiler becomes
        // false and the change flag is true.
        val automaticSpoilerChanged = spoiler != (currentRating?.spoiler == true)
        mutableState.update { it.copy(busy = true) }
        try {
            val result = service.submitRating(target, score, normalizedText, spoiler, automaticSpoilerChanged, UUID.randomUUID().toString())
            submitRating(target, result)
            // The returned message tells whether a text review or only a score was saved.
            return if (normalizedText != null) {
                appContext.getString(R.string.rating_review_saved)
            } else {
                appContext.getString(R.string.rating_saved)
            }
        } finally {
            mutableState.update { it.copy(busy = false) }
        }
    }
}
