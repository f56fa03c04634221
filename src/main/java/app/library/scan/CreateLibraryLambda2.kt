/*
 * Renames an existing library and rebuilds its folder records by running ReplaceItemsLambda inside
 * a Room transaction, so its writes roll back together if one throws.
 */
package app.library.scan

import androidx.room.withTransaction
import app.aliyun.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import java.util.Date

/**
 * 更新已有资料库的名称，并在事务内重建其文件夹记录。
 */
class CreateLibraryLambda2(
    private val repository: LibraryScanRepository,
    private val libraryId: String,
    private val libraryName: String,
    private val folderDrafts: List<LibrarySectionDraftFolder>,
) {
    suspend operator fun invoke(): LibrarySectionEntity {
        // The existence check runs first, so a missing ID fails before the name and folder checks;
        // all three throw IllegalArgumentException.
        val existing = repository.cacheLookup.loadSection(libraryId) ?: throw IllegalArgumentException("资料库不存在")
        val trimmed = libraryName.trim()
        require(trimmed.isNotEmpty()) { "资料库名称不能为空" }
        require(folderDrafts.isNotEmpty()) { "请至少选择一个文件夹" }
        // One timestamp serves both updatedAt and the folder records.
        val now = Date()
        val library = existing.copy(name = trimmed, updatedAt = now)
        repository.database.withTransaction {
            ReplaceItemsLambda(repository, library, libraryId, folderDrafts, now).invoke()
        }
        return library
    }
}
