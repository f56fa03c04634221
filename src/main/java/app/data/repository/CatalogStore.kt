package app.data.repository

import android.content.Context
import android.widget.Toast
import app.catalog.UserReview
import app.account.CatalogAccountService
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** What the catalog screen shows of the user's own review of one work. */
data class CatalogState(
    val userReview: UserReview? = null,
    val isSubmitting: Boolean = false,
) {
    /** The list leaves out the user's own review, which is matched by id. */
    fun isOwnReview(review: ZaldaDex): Boolean = userReview != null && review.id == userReview.id
}

/**
 * Holds the signed-in user's own review of target: loads it, saves edits, deletes it and reports
 * other reviews. Logged out, there is no own review.
 */
class CatalogStore(private val context: Context, private val target: WorkRatingTarget) {
    private val accountService = CatalogAccountService.getInstance(context)
    private val api = ReviewApi(accountService)
    private val mutableState = MutableStateFlow(CatalogState())
    val state: StateFlow<CatalogState> = mutableState.asStateFlow()

    suspend fun load() {
        if (!accountService.isLoggedIn()) {
            mutableState.value = CatalogState()
            return
        }
        try {
            val rating = api.getRatingInfo(target).rating
            mutableState.update { it.copy(userReview = rating?.let(UserReview::from)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed load keeps what was shown before.
            HMLog.w("CatalogStore", "Failed to load own review for " + target.toKey() + ": " + e.message)
        }
    }

    suspend fun refresh() = load()

    /** Saves the score and text; a blank text saves a score-only rating. Returns the saved review. */
    @Throws(ReviewException::class)
    suspend fun submit(score: Int, text: String?, spoiler: Boolean): UserReview? {
        val cleaned = text?.trim()?.ifBlank { null }
        val hasSpoiler = cleaned != null && spoiler
        val spoilerChanged = hasSpoiler != (mutableState.value.userReview?.spoiler == true)
        mutableState.update { it.copy(isSubmitting = true) }
        try {
            val result = api.submitRating(target, score, cleaned, hasSpoiler, spoilerChanged, UUID.randomUUID().toString())
            val saved = result.rating?.let(UserReview::from)
            mutableState.update { it.copy(userReview = saved ?: it.userReview) }
            return saved
        } finally {
            mutableState.update { it.copy(isSubmitting = false) }
        }
    }

    suspend fun deleteOwnReview() {
        if (mutableState.value.userReview == null) return
        mutableState.update { it.copy(isSubmitting = true) }
        try {
            api.deleteRating(target, UUID.randomUUID().toString())
            mutableState.update { it.copy(userReview = null) }
            Toast.makeText(context, R.string.review_deleted, Toast.LENGTH_SHORT).show()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("CatalogStore", "Failed to delete own review for " + target.toKey() + ": " + e.message)
            Toast.makeText(context, R.string.review_generic_error, Toast.LENGTH_SHORT).show()
        } finally {
            mutableState.update { it.copy(isSubmitting = false) }
        }
    }

    /** Reports review under its current text version; the outcome is shown as a toast. */
    suspend fun report(context: Context, review: ZaldaDex) {
        try {
            api.reportReview(review.id, review.textVersion, null)
            Toast.makeText(context, R.string.review_reported, Toast.LENGTH_SHORT).show()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ReviewException) {
            Toast.makeText(context, e.reason.resolve(context), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            HMLog.w("CatalogStore", "Failed to report review " + review.id + ": " + e.message)
            Toast.makeText(context, R.string.review_error_load, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun create(context: Context, target: WorkRatingTarget): CatalogStore =
            CatalogStore(context.applicationContext, target)
    }
}
