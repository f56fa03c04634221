package app.home2

/**
 * Every field defaults to empty, so a no-argument instance holds no items, rows or failures.
 */
data class HomePanoramaLibrarySnapshot(
    val resume: List<PlaybackItem> = emptyList(),
    val additions: List<PlaybackItem> = emptyList(),
    val rows: List<HomePanoramaLibraryRow> = emptyList(),
    val failedSources: Set<PanoramaSource> = emptySet(),
)
