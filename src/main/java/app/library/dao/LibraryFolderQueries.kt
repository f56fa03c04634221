package app.library.dao

import app.model.LibraryFolderEntity

/**
 * Queries on library_folders. LibraryFolderDao runs each one on the database.
 */
interface LibraryFolderQueries {
    /**
     * Returns null when no folder of the source has this path.
     */
    suspend fun locateFolderEntityByPathTransform(sourceId: String, folderPath: String): LibraryFolderEntity?

    suspend fun retrieveFolderItemsBySourceTransform(sourceId: String): List<LibraryFolderEntity>

    /**
     * Only enabled folders, most recently updated first.
     */
    suspend fun queryFoldersBySectionTransform(sectionId: String): List<LibraryFolderEntity>

    suspend fun insertFoldersBatchCommand(folders: List<LibraryFolderEntity>)
}
