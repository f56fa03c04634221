/*
 * Paging metadata whose defaults describe page one of an empty result with no neighbouring pages.
 */
package app.data.repository

data class ZaldaDexPagination(
    val page: Int = 1,
    val pageSize: Int = 20,
    val totalItems: Int = 0,
    val totalPages: Int = 1,
    val hasPreviousPage: Boolean = false,
    val hasNextPage: Boolean = false,
)
