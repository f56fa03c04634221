/*
 * Records one scan run over a library section: its status, trigger and mode, retry count against a
 * limit, and running tallies of discovered, recognized and scraped files.
 */
package app.model

import java.util.Date

/**
 * No field has a default, so callers must pass null explicitly for an absent start folder, current
 * folder, error, start or finish time.
 */
data class LibraryScanJobEntity(
    val jobId: String,
    val sectionId: String,
    val sectionName: String,
    val mediaType: String,
    val status: String,
    val triggerSource: String,
    val scanMode: String,
    val forceFullScan: Boolean,
    val retryCount: Int,
    val retryLimit: Int,
    val discoveredFiles: Int,
    val recognizedFiles: Int,
    val scrapedFileCount: Int,
    val scrapedMedias: Int,
    val scrapedEpisodes: Int,
    val currentFolderName: String?,
    val lastError: String?,
    val startFolderId: String?,
    val startFolderPath: String?,
    val startFolderSourceType: String?,
    val startFolderSourceId: String?,
    val createdAt: Date,
    val updatedAt: Date,
    val startedAt: Date?,
    val finishedAt: Date?
)
