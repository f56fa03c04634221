/*
 * Holds the genre and year choices offered by library filters, empty by default.
 */
package app.library.ui

data class LibraryFilterOptions(
    val genres: List<String> = emptyList(),
    val years: List<Int> = emptyList(),
)
