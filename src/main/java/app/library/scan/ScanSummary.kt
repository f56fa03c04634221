/*
 * Counts from one scan of a named target, each starting at zero.
 */
package app.library.scan

data class ScanSummary(
    val targetName: String,
    val scannedFiles: Int = 0,
    val scrapedFiles: Int = 0,
    val scrapedMedias: Int = 0,
    val scrapedEpisodes: Int = 0,
    val matchedFiles: Int = 0
)
