/*
 * Saves the library, replaces its folder records, then calls deleteSection and
 * scanJobDao.deleteByPath with the library ID. CreateLibraryLambda2 runs it inside a Room
 * transaction.
 */
package app.library.scan

import app.aliyun.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import java.util.Date

/**
 * 事务体：更新资料库元数据 → 按 key 去重后写入文件夹记录 → 按资料库 ID 清理媒体与任务记录。
 */
class ReplaceItemsLambda(
    private val repository: LibraryScanRepository,
    private val library: LibrarySectionEntity,
    private val libraryId: String,
    private val folderDrafts: List<LibrarySectionDraftFolder>,
    private val now: Date,
) {
    suspend operator fun invoke() {
        repository.cacheLookup.saveSection(library)
        // distinctBy keeps the first draft for each key, so two drafts with the same key yield one
        // folder record.
        val uniqueDraftFolders = folderDrafts.distinctBy { it.key() }
        repository.cacheLookup.replaceFolders(libraryId, uniqueDraftFolders.map { draft -> repository.buildLibraryFolder(libraryId, draft, now) })
        repository.cacheLookup.deleteSection(libraryId)
        repository.scanJobDao.deleteByPath(libraryId)
    }
}
