/*
 * Holds one folder's place in a scan job's queue, tied to its job by jobId.
 */
package app.model

import java.util.Date

/**
 * Only the ids, path, source and the two timestamps are required; other fields start as a PENDING
 * root at depth 0.
 */
data class LibraryScanFolderEntity(
    val recordId: String,
    val jobId: String,
    val folderId: String,
    val folderPath: String,
    val sourceType: String,
    val sourceId: String,
    val parentFolderId: String? = null,
    val depth: Int = 0,
    val status: String = "PENDING",
    val lastError: String? = null,
    val enqueuedAt: Date,
    val updatedAt: Date,
    val completedAt: Date? = null
)
