/*
 * Assembles the lazy list for the reviews screen in a fixed order: an optional statistics header,
 * the filter row, the user's own review card, one ReviewItem per review, and a footer. The
 * function only routes the shared states, tints, repository and launcher down to the child
 * composables. uiState is read while the list builder runs, so the optional sections follow the
 * current account state. Fixed rows use string keys so they stay stable as reviews change.
 */
package app.review

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import app.data.repository.CatalogFilter
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import app.data.repository.ZaldaDexListUiState
import app.data.repository.AccountUiState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.Color

internal fun ReviewListContent(
    items: List<ZaldaDex>,
    uiState: MutableState<AccountUiState>,
    summaryTint: Color,
    titleTint: Color,
    subtitleTint: Color,
    filterState: MutableState<ZaldaDexListUiState>,
    chipTint: Color,
    scope: CoroutineScope,
    viewModel: CatalogFilter,
    filterTextTint: Color,
    selectedTint: Color,
    canEdit: Boolean,
    repository: WorkRatingController,
    context: Context,
    draftState: MutableState<String>,
    activeTint: Color,
    pendingState: MutableState<Boolean>,
    sortState: MutableState<Int>,
    accentTint: Color,
    secondaryTint: Color,
    pagingState: CatalogAccountService,
    launcher: ManagedActivityResultLauncher<String, *>,
    reviewState: MutableState<ZaldaDex?>,
    ratingState: MutableState<Int>,
    detailState: MutableState<Boolean>
): LazyListScope.() -> Unit {
    // This builder runs each time the lazy list is built, so it picks up the current uiState and
    // items.
    return {
        // The header is left out entirely while summary is null.
        uiState.value.summary?.let { summary ->
            item(key = "summary") {
                StatsHeader(
                    summary = summary,
                    numberTint = summaryTint,
                    labelTint = titleTint,
                    bodyTint = subtitleTint
                )
            }
        }

        item(key = "filters") {
            FilterRow(
                tint = chipTint,
                scope = scope,
                viewModel = viewModel,
                filterState = filterState,
                uiState = uiState,
                selectedTint = selectedTint,
                titleTint = titleTint,
                textTint = filterTextTint
            )
        }

        // The card appears only when myRating() returns a review whose text is neither null nor
        // blank; a rating without text gets no card.
        uiState.value.myRating()?.takeIf { !it.text.isNullOrBlank() }?.let { review ->
            item(key = "my-review") {
                MyReviewCard(
                    review = review,
                    canModify = canEdit,
                    scope = scope,
                    repository = repository,
                    context = context,
                    draftState = draftState,
                    uiState = uiState
                )
            }
        }

        // Keys come from an IndexedItemMapper built from AppSettings and the items. The content
        // type is the review object at that index. Each ReviewItem also receives its position.
        items(
            count = items.size,
            key = IndexedItemMapper(AppSettings(), items),
            contentType = { items[it] }
        ) { index ->
            ReviewItem(
                review = items[index],
                viewModel = viewModel,
                activeTint = activeTint,
                canEdit = canEdit,
                sortState = sortState,
                context = context,
                accentTint = accentTint,
                titleTint = titleTint,
                subtitleTint = subtitleTint,
                summaryTint = summaryTint,
                secondaryTint = secondaryTint,
                pagingState = pagingState,
                repository = repository,
                scope = scope,
                launcher = launcher,
                uiState = uiState,
                reviewState = reviewState,
                ratingState = ratingState,
                pendingState = pendingState,
                detailState = detailState,
                index = index
            )
        }

        // The footer receives the full review list along with the filter and account state.
        item("footer") {
            ContentSection(
                scope = scope,
                viewModel = viewModel,
                accentTint = accentTint,
                reviews = items,
                filterState = filterState,
                uiState = uiState,
                titleTint = titleTint,
                subtitleTint = subtitleTint
            )
        }
    }
}
