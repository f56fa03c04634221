package app.catalog

import app.account.CatalogAccountService
import app.data.repository.ReviewApi
import app.data.repository.ReviewFilter
import app.data.repository.WorkRatingTarget
import app.data.repository.ZaldaDex
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The catalog's review list of one work, in the chosen order. */
data class CatalogListState(
    val reviews: List<ZaldaDex> = emptyList(),
    val sort: CatalogSortOrder = CatalogSortOrder.VOTES,
    val ownReview: UserReview? = null,
)

/**
 * Loads the reviews of target in the chosen order and hides reviews the user blocks. The token is
 * sent when signed in, so the server can leave out blocked users.
 */
class CatalogAccountController(
    private val target: WorkRatingTarget,
    private val accountService: CatalogAccountService,
) {
    private val api = ReviewApi(accountService)
    private val mutableState = MutableStateFlow(CatalogListState())
    val state: StateFlow<CatalogListState> = mutableState.asStateFlow()

    /** Loads the list; ownReview is the user's own review as the store holds it at that point. */
    suspend fun load(ownReview: UserReview?) {
        mutableState.update { it.copy(ownReview = ownReview) }
        refresh()
    }

    suspend fun updateSort(order: CatalogSortOrder) {
        if (order == mutableState.value.sort) return
        mutableState.update { it.copy(sort = order) }
        refresh()
    }

    suspend fun refresh() {
        val sort = mutableState.value.sort
        try {
            val token = if (accountService.isLoggedIn()) accountService.getValidAccessToken().orEmpty() else ""
            val page = api.getReviews(target, sort.apiOrder, ReviewFilter.ALL, 1, 50, token)
            // A result for an order the user has since left is dropped.
            if (mutableState.value.sort == sort) {
                mutableState.update { it.copy(reviews = page.items) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed reload keeps the list shown before.
            HMLog.w("CatalogAccountCtrl", "Failed to load reviews for " + target.toKey() + ": " + e.message)
        }
    }

    /** Blocks the review's author and drops their reviews from the list. */
    suspend fun addCatalogFilter(review: ZaldaDex) {
        try {
            api.blockReview(review.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("CatalogAccountCtrl", "Failed to hide review " + review.id + ": " + e.message)
            return
        }
        val userId = review.user.id
        mutableState.update { state ->
            state.copy(reviews = state.reviews.filterNot { it.id == review.id || userId != null && it.user.id == userId })
        }
    }
}
