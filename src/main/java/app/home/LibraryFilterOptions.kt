/*
 * Holds the genre and year choices for library filters, and both lists are empty by default.
 */
package app.home

data class LibraryFilterOptions(
    val genres: List<String> = emptyList(),
    val years: List<Int> = emptyList()
)
