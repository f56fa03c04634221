/*
 * Fetches the page after the given PageInfo and merges it into the view model's feed state. The
 * next-page loading flag is set before the fetch and cleared on either outcome.
 */
package app.recommend

import app.catalog.PageInfo

class AutoLoadCoroutine(
    private val viewModel: FeedViewModel,
    private val pagination: PageInfo
) {
    suspend fun execute() {
        viewModel.state.value = viewModel.currentState()
            .copy(isLoadingNextPage = true, hasNextPageError = false)

        val result = runCatching {
            // Page 2 requests page 3; page -3 gives -2, which is raised to 1.
            viewModel.repository.pageSource.fetchPage(
                (pagination.page + 1).coerceAtLeast(1)
            )
        }

        // State is read again after the fetch, so changes made during it are kept. distinctBy
        // keeps the first item per key, so a repeated item keeps its old position.
        result.onSuccess { pageResult ->
            viewModel.state.value = viewModel.currentState().let { current ->
                current.copy(
                    items = (current.items + pageResult.items).distinctBy { it.key },
                    pagination = pageResult.pagination,
                    isLoadingNextPage = false
                )
            }
        }.onFailure {
            viewModel.state.value = viewModel.currentState()
                .copy(isLoadingNextPage = false, hasNextPageError = true)
        }
    }
}
