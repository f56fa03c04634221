/*
 * Creates a library section from a trimmed, non-blank name and at least one folder, then inside
 * one Room transaction saves it, stores its folders, clears media under its id and completes its
 * scan jobs.
 */
package app.library.scan

import androidx.room.withTransaction
import app.aliyun.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import java.util.Date
import java.util.UUID

suspend fun LibraryScanRepository.createLibraryLambda(
    rawName: String,
    folders: List<LibrarySectionDraftFolder>,
    mediaType: String
): LibrarySectionEntity {
    val name = rawName.trim()
    require(name.isNotEmpty()) { "资料库名称不能为空" }
    require(folders.isNotEmpty()) { "请至少选择一个文件夹" }

    val now = Date()
    val section = LibrarySectionEntity(
        id = UUID.randomUUID().toString(),
        name = name,
        mediaType = mediaType,
        orderIndex = cacheLookup.nextOrderIndex(),
        createdAt = now,
        updatedAt = now
    )
    database.withTransaction {
        cacheLookup.saveSection(section)
        // distinctBy keeps the first folder per key, so keys a, b, a store two folders.
        cacheLookup.replaceFolders(section.id, folders.distinctBy { it.key }.map { buildLibraryFolder(section.id, it, now) })
        cacheLookup.deleteMediaBySection(section.id)
        scanJobDao.completeBySection(section.id)
    }
    return section
}
