/*
 * Holds one view of the home library's resume, additions, rows and failed sources; every field
 * defaults to empty, so a bare constructor gives an empty snapshot.
 */
package app.home

data class HomePanoramaLibrarySnapshot(
    val resume: List<HomePanoramaWorkItem> = emptyList(),
    val additions: List<HomePanoramaWorkItem> = emptyList(),
    val rows: List<HomePanoramaIndexedRow> = emptyList(),
    val failedSources: Set<HomePanoramaIndexedSource> = emptySet(),
)
