package com.melrelio.app.service.scraper

import com.melrelio.app.data.model.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import java.util.Date

/**
 * Saves the library, then rebuilds the section's folders from the drafts, clears its scraped
 * media and resets its scan state.
 */
internal suspend fun LibraryScrapeService.updateSectionSteps(
    updated: LibrarySectionEntity,
    sectionId: String,
    folders: List<LibrarySectionDraftFolder>,
    now: Date
) {
    repository.updateLibrary(updated)
    // Drafts that repeat an id keep only the first one.
    val deduplicatedFolders = folders.distinctBy { it.id }
    val folderEntities = deduplicatedFolders.map { draft -> draftToEntity(sectionId = sectionId, folder = draft, now = now) }
    repository.replaceSectionFolders(sectionId, folderEntities)
    repository.deleteSection(sectionId)
    scanStateRepository.resetScanState(sectionId)
}
