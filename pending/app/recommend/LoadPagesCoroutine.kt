/*
 * Sets the state to loading, then fetches pages in order while FirstPageCoroutine runs alongside
 * it in an async block. Once that result is awaited, ResultPairMapper combines both results and is
 * applied to the state as it is at that moment, not to the snapshot taken at the start.
 */
package app.recommend

import app.data.model.MediaItem
import app.catalog.PageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Reloads every page up to the last known one, removes duplicate items and
 * merges the result into the view model's state.
 */
internal suspend fun CoroutineScope.loadPages(
        viewModel: FeedViewModel
) {
    val repository = viewModel.repository

    val fetchAllPayload = viewModel.currentState()

    val pagesToLoad = fetchAllPayload.pageInfo?.lastPage ?: 1

    // Guarantees at least one page. For example, a lastPage of 0 still gives a targetPage of 1.
    val targetPage = maxOf(pagesToLoad, 1)

    viewModel.state.value = fetchAllPayload.copy(
        isLoading = true,
        hasError = false,
        isEnded = false
    )

    val pagesToLoadResult = async {
        FirstPageCoroutine(viewModel)
    }

    // A failed fetch is kept as a failed Result and passed to ResultPairMapper instead of being
    // thrown out of this function.
    val fetchRecommendListResult = runCatching {
        val mediaItemList = mutableListOf<MediaItem>()
        var lastPageInfo: PageInfo? = null

        for (page in 1..targetPage) {
            val listRaw = repository.api.fetchPage(page)

            // Add list to media list
            mediaItemList += listRaw.items
            lastPageInfo = listRaw.pageInfo

            // Stops early when the server reports no further page. For example, with targetPage 3
            // and hasNext false on page 2, only two pages are fetched.
            if(!listRaw.pageInfo.hasNext
                || page == targetPage) break
        }

        // distinctBy keeps the first occurrence of each key, so earlier pages win over duplicates
        // on later pages.
        mediaItemList
            .distinctBy(MediaItem::key) to lastPageInfo
    }

    viewModel.state.value = pagesToLoadResult.await()
        .let {
            ResultPairMapper(
                fetchRecommendListResult,
                it
            )
        }(
            viewModel.currentState()
        )
}
