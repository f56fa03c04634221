/*
 * Pairs a sort field with its direction; equality compares both.
 */
package app.home.library

data class LibrarySortState(
    val sort:      SortField,
    val ascending: Boolean
)
