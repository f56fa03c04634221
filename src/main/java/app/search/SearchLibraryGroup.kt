/*
 * Pairs a group id with the search result items listed under it.
 */
package app.search

data class SearchLibraryGroup(
    val id: String,
    val items: List<SearchResultItem>
)
