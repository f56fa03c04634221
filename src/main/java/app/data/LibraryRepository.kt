/*
 * Stores and removes a media library's sections, folders, scraped media and episodes by passing
 * each request to the matching DAO. Sections group folders, and media and episodes are purged by
 * section id, so deletions fan out across several DAOs in sequence. Removing a folder also clears
 * its media and episodes, and removes the whole section once no folders remain. Replacing a
 * section's content purges before it inserts, so the new rows are not wiped.
 */
package app.data

import app.library.dao.LibraryFolderDao
import app.library.dao.MediaLibraryDaos
import app.library.dao.ScrapedEpisodeDao
import app.library.dao.ScrapedMediaDao
import app.model.LibraryFolderEntity
import app.model.LibrarySectionEntity
import java.util.ArrayList
import androidx.room.util.performSuspending
import app.library.dao.InsertScrapedMediaAction
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.player.ui.IndexedFocusRequesterLookup
import java.util.Date

/**
 * Library repository that consolidates scraped metadata and library folders.
 */
class LibraryRepository(
    val sectionDao: MediaLibraryDaos,
    val folderDao: LibraryFolderDao,
    val mediaDao: ScrapedMediaDao,
    val episodeDao: ScrapedEpisodeDao
) {
    suspend fun saveSection(section: LibrarySectionEntity) {
        sectionDao.persistSectionAction(section)
    }

    suspend fun insertEpisodes(sectionIds: ArrayList<String>, updatedAt: Date) {
        // Each section's position is its index in the list, so ["a","b"] stores a at 0 and b at 1,
        // all with the same updatedAt.
        sectionIds.forEachIndexed { index, id ->
            sectionDao.persistSectionOrderAction(id, index, updatedAt)
        }
    }

    suspend fun loadFolders(sectionId: String): List<LibraryFolderEntity> =
        folderDao.queryFoldersBySectionTransform(sectionId)

    suspend fun deleteSection(sectionId: String) {
        // Only media and episode rows are purged here; the section row and its folders stay.
        mediaDao.executeMediaSectionPurge(sectionId)
        episodeDao.executeEpisodeSectionPurge(sectionId)
    }

    suspend fun insertLibrary(mediaEntities: List<ScrapedMediaEntity>, episodeEntities: List<ScrapedEpisodeEntity>) {

        // Empty lists are skipped; each non-empty list becomes one action run through
        // performSuspending on that DAO's database.
        if (mediaEntities.isNotEmpty()) {
            performSuspending(mediaDao.database, false, true, InsertScrapedMediaAction(mediaDao, mediaEntities))
        }
        if (episodeEntities.isNotEmpty()) {
            performSuspending(episodeDao.__db, false, true, IndexedFocusRequesterLookup(episodeDao, episodeEntities))
        }
    }

    suspend fun replaceSectionContent(
        sectionId: String,
        mediaItems: List<ScrapedMediaEntity>,
        episodes: List<ScrapedEpisodeEntity>,
        updateFolderAt: Date,
        replaceMetadata: Boolean
    ) {
        // Purging runs before insertLibrary so the freshly inserted rows are not removed.
        if (replaceMetadata) {
            mediaDao.executeMediaSectionPurge(sectionId)
            episodeDao.executeEpisodeSectionPurge(sectionId)
        }
        insertLibrary(mediaItems, episodes)
        // With replaceMetadata false the call only adds rows and leaves the folder scan time
        // unchanged.
        if (replaceMetadata) {
            folderDao.updateFolderScanTimestamp(updateFolderAt, sectionId)
        }
    }

    suspend fun loadSection(sectionId: String): LibrarySectionEntity? {
        return sectionDao.retrieveSectionEntitiesCommand(sectionId)
    }

    suspend fun loadSectionByKey(sourceId: String, folderPath: String): LibrarySectionEntity? {
        return sectionDao.querySectionByTypeAndKeyQuerySpec(sourceId, folderPath)
    }

    suspend fun loadMedia(mediaId: String): ScrapedMediaEntity? {
        return mediaDao.getMediaById(mediaId)
    }

    suspend fun loadEpisodes(mediaId: String): List<ScrapedEpisodeEntity> {
        return episodeDao.getEpisodesByMediaId(mediaId)
    }

    suspend fun deleteEntry(folder: LibraryFolderEntity) {
        // The folder row goes first so the count below no longer includes it; a section whose only
        // folder this was counts 0 and is cascaded.
        folderDao.deleteFolderById(folder.id)

        mediaDao.executeDeleteSequence(folder.sectionId, folder.sourceId, folder.folderPath)
        episodeDao.executeDeleteSequence(folder.sectionId, folder.sourceId, folder.folderPath)

        // Drop the whole section once its last folder is gone
        if (folderDao.countFoldersBySectionQuery(folder.sectionId) == 0) {
            deleteSectionCascade(folder.sectionId)
        }
    }

    /**
     * True whenever the lookup finds a folder for this source and path.
     */
    suspend fun hasFolder(sourceId: String, folderPath: String): Boolean =
        folderDao.locateFolderEntityByPathTransform(sourceId, folderPath) != null

    suspend fun loadFolderItems(source: String): List<LibraryFolderEntity> =
        folderDao.retrieveFolderItemsBySourceTransform(source)

    suspend fun replaceFolders(sectionId: String, folders: List<LibraryFolderEntity>) {

        // All of the section's folders are dropped first; an empty list leaves the section with
        // none, and no cascade follows.
        folderDao.deleteSectionFoldersCommand(sectionId)
        if (folders.isNotEmpty()) {
            folderDao.insertFoldersBatchCommand(folders)
        }
    }

    suspend fun removeFolder(sourceId: String, folderPath: String) {
        val folder = folderDao.locateFolderEntityByPathTransform(sourceId, folderPath)
        // Does nothing when no folder matches.
        folder?.let { deleteEntry(it) }
    }

    suspend fun deleteAllForPath(sourceId: String) {
        // Each folder goes through deleteEntry, so any section left with no folders is also
        // removed.
        loadFolderItems(sourceId).forEach { folder ->
            deleteEntry(folder)
        }
    }

    suspend fun deleteSectionCascade(sectionId: String) {
        // Removes the section row together with its folders, media and episodes.
        sectionDao.executeSectionRemovalTransaction(sectionId)
        folderDao.deleteSectionFoldersCommand(sectionId)
        mediaDao.executeMediaSectionPurge(sectionId)
        episodeDao.executeEpisodeSectionPurge(sectionId)
    }
}
