package app.library.dao

import app.model.LibraryScanFileEntity

/**
 * Queries on library_scan_files. LibraryScanFileAdapters runs each one on the database.
 */
interface LibraryScanFileDao {
    suspend fun upsert(file: LibraryScanFileEntity)

    /**
     * Returns null when no row matches the section, source and file id.
     */
    suspend fun getFileBySectionAndPath(sectionId: String, sourceId: String, fileId: String): LibraryScanFileEntity?
}
