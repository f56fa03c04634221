/*
 * Saves one batch of folder items and directories for a section with a timestamp, handing
 * everything to the section DAO.
 */
package app.library.scan

import app.model.LibrarySectionEntity
import java.util.Date

class SaveBatchLambda(
    private val repository: LibraryScanRepository,
    private val section: LibrarySectionEntity,
    private val items: List<FolderItemEntity>,
    private val folders: List<FolderDirectoryEntity>,
    private val date: Date,
    private val upsertPartial: Boolean,
) {
    suspend fun invoke() {
        // Only the section's id is passed on, while the date and upsertPartial flag go through
        // unchanged.
        repository.sectionDao.saveItems(section.id, items, folders, date, upsertPartial)
    }
}
