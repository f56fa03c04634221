/*
 * Creates a library section from a name, chosen folders and a media type. The new section row, its
 * folder entries and the reset of its links and scan state are committed together in one Room
 * transaction.
 */
package com.melrelio.app.service.scraper

import androidx.room.withTransaction
import com.melrelio.app.data.model.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import java.util.Date
import java.util.UUID

internal suspend fun LibraryScrapeService.createSection(
    name: String,
    folders: List<LibrarySectionDraftFolder>,
    mediaType: String
): LibrarySectionEntity {
    val trimmedName = name.trim()
    // A blank or whitespace-only name, or an empty folder list, throws IllegalArgumentException
    // before anything is written.
    require(trimmedName.isNotEmpty()) { "资料库名称不能为空" }
    require(folders.isNotEmpty()) { "请至少选择一个文件夹" }

    val now = Date()
    val section = LibrarySectionEntity(
        id = UUID.randomUUID().toString(),
        name = trimmedName,
        mediaType = mediaType,
        orderIndex = repository.nextSortOrder(),
        createdAt = now,
        updatedAt = now
    )
    database.withTransaction {
        repository.insertSection(section)
        // Folders repeated by id keep only their first occurrence.
        repository.replaceSectionEntries(
            sectionId = section.id,
            entries = folders.distinctBy { it.id }.map { folder ->
                draftToEntity(section.id, folder, now)
            }
        )
        repository.removeSectionLinks(section.id)
        scanStateRepository.clearScanState(section.id)
    }
    return section
}
