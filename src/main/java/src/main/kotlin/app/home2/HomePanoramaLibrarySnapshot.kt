/*
 * Groups resume items, additions, rows and failed sources, all empty by default, so
 * HomePanoramaLibrarySnapshot() is an empty snapshot.
 */
package app.home2

import app.home.ResumeItem

data class HomePanoramaLibrarySnapshot(
    val resume: List<ResumeItem> = emptyList(),
    val additions: List<HomePanoramaAddition> = emptyList(),
    val rows: List<HomePanoramaLibraryRow> = emptyList(),
    val failedSources: Set<PanoramaSource> = emptySet(),
)
