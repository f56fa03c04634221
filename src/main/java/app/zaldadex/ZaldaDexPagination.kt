/*
 * Paging metadata; the defaults describe a single empty first page of 20.
 */
package app.zaldadex

data class ZaldaDexPagination(
    val page: Int = 1,
    val pageSize: Int = 20,
    val totalItems: Int = 0,
    val totalPages: Int = 1,
    val hasPreviousPage: Boolean = false,
    val hasNextPage: Boolean = false
)
