/*
 * Searches movies by the query's name and details, and returns null when the search has no hit.
 */
package app.library.scan

class FindMovieLookup(
    private val repository: LibraryScanRepository,
) {

    fun run(query: TitleQuery): Any? {
        val movie = query.name
        return repository.tmdbApi
            .search("movie", movie, query.details)?.toResult()
    }
}
