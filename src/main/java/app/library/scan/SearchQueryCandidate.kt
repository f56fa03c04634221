/*
 * Pairs a search name with an optional year, which stays null when no year is known.
 */
package app.library.scan

data class SearchQueryCandidate(
    val name: String,
    val year: String?
)
