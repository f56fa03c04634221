/*
 * One review-list snapshot; unlike the other models, every field must be supplied.
 */
package app.data.repository

data class ZaldaDexListUiState(
    val items: List<ZaldaDex>,
    val filter: ReviewFilter,
    val sort: SortOrder,
    val isLoading: Boolean,
    val hasMore: Boolean,
    val loadFailed: Boolean,
)
