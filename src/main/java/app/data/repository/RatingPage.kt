package app.data.repository

/** One page of a work's reviews. */
data class RatingPage(
    val items: List<ZaldaDex> = emptyList(),
    val page: ZaldaDexPagination = ZaldaDexPagination(),
)
