/*
 * Pairs a section's identity and ordering with aggregate folder, media, episode and file counts;
 * lastScanAt may be null.
 */
package app.model

import java.util.Date

data class LibrarySectionSummary(
    val id: String,
    val name: String,
    val mediaType: String,
    val orderIndex: Int,
    val folderCount: Int,
    val mediaCount: Int,
    val episodeCount: Int,
    val scannedFileCount: Int,
    val recognizedFileCount: Int,
    val scrapedFileCount: Int,
    val lastScanAt: Date?
)
