/*
 * Describes one library folder from a source within a section, enabled by default, with an
 * optional last scan time.
 */
package app.model

import java.util.Date

data class LibraryFolderEntity(
    val id: String,
    val sectionId: String,
    val sourceId: String,
    val sourceType: String,
    val folderId: String,
    val folderName: String,
    val folderPath: String,
    val enabled: Boolean = true,
    val lastScanAt: Date? = null,
    val updatedAt: Date
)
