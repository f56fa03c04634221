/*
 * Keeps section, folder, media and episode records in step by calling four data-access objects in
 * a fixed order. Folder deletions all end in deleteFolderEntry, which removes the folder and
 * passes its path, section and modified date to the media and episode objects. It then counts what
 * is left in the section and calls removeSection on zero. No state is kept beyond the injected
 * objects.
 */
package app.library

import app.model.LibraryFolderEntity
import app.model.LibrarySectionEntity
import app.emby.EmbyMediaStream
import app.data.queries.EpisodeDao
import app.data.queries.LibraryFileDao
import app.data.queries.LibraryFolderDaoImpl
import java.util.Date

class LibraryRepository(
    private val sectionDao: LibraryFileDao,
    private val folderDao: LibraryFolderDaoImpl,
    private val mediaDao: EmbyMediaStream,
    private val episodeDao: EpisodeDao
) {

    suspend fun updateSections(sections: ArrayList<String>, timestamp: Date) {
        // Each section's list position is passed as the index, so list order decides it; an empty
        // list makes no calls.
        sections.forEachIndexed { index, section ->
            sectionDao.updateLibraries(section, timestamp, index)
        }
    }

    suspend fun updateFolderContents(
        folderId: String,
        artFaults: List<ArtFault>,
        crowded: List<CrowdedArtFault>,
        filedAt: Date,
        isReplace: Boolean
    ): Unit {
        // With isReplace, the section-wide media and episode removals run before the targeted
        // deletes, and replaceFolder runs only after both. With isReplace false, only the targeted
        // deletes happen.
        if(isReplace){
            mediaDao.removeSection(folderId)
            episodeDao.removeSection(folderId)
        }
        deleteMediaAndEpisodes(artFaults, crowded)
        if (isReplace) {
            folderDao.replaceFolder(filedAt, folderId)
        }
    }
    suspend fun deleteMediaAndEpisodes(
        mediaToDelete: List<ArtFault>,
        episodesToDelete: List<CrowdedArtFault>,
    ) {
        // Empty lists are skipped, so neither object is called with nothing to delete.
        if(mediaToDelete.isNotEmpty()){
            mediaDao.deleteMedias( mediaToDelete)
        }
        if(episodesToDelete.isNotEmpty()){
            episodeDao.deleteEpisodes(episodesToDelete)
        }
    }

    suspend fun getSectionByPath(path: String): LibrarySectionEntity? = sectionDao.getSectionByPath(path)

    suspend fun findSection(path: String, currentUserId: String) = sectionDao.findSection(path, currentUserId)

    suspend fun insertSection(section: LibrarySectionEntity) {
        sectionDao.insert(section)
    }

    suspend fun removeSection(sectionId: String) {
        sectionDao.removeSection(sectionId)
        folderDao.removeSection(sectionId)
        mediaDao.removeSection(sectionId)
        episodeDao.removeSection(sectionId)
    }

    /**
     * The id is passed to getFolders as its section argument, and every returned folder goes
     * through deleteFolderEntry in turn.
     */
    suspend fun deleteFolderRecursively(folderId: String) {
        val folders = getFolders(folderId)
        folders.forEach { folder ->
            deleteFolderEntry(folder)
        }
    }

    suspend fun deleteFolderEntry(folder: LibraryFolderEntity) {
        folderDao.removeFolder(folder.id)
        mediaDao.replaceMediaIn(folder.path, folder.sectionId, folder.modified)
        episodeDao.replaceEpisodesIn(folder.path, folder.sectionId, folder.modified)
        // The count is taken only after the folder, media and episode calls.
        val remaining = folderDao.countFolderChildren(folder.sectionId)
        // Drop the whole section once no folders remain in it.
        if (remaining == 0) {
            removeSection(folder.sectionId)
        }
    }

    /**
     * If getFolder returns null, nothing is deleted and no error is raised.
     */
    suspend fun deleteFolderByPath(sectionId: String, folderId: String) {
        val folder = folderDao.getFolder(sectionId, folderId)
        if (folder != null) {
            deleteFolderEntry(folder)
        }
    }

    suspend fun deleteFolders(sectionId: String) = folderDao.replaceFoldersOf(sectionId)

    suspend fun deleteFoldersIn(sectionId: String, mediaIds: ArrayList<String>) {
        // The section-wide removal always runs; removeFoldersBy is called only when mediaIds has
        // entries.
        folderDao.removeSection(sectionId)
        if (mediaIds.isNotEmpty()) {
            folderDao.removeFoldersBy(mediaIds)
        }
    }

    suspend fun getFolders(sectionId: String) = folderDao.getFolders(sectionId)

    /**
     * Clears media and episodes for the section but leaves its folders and section record in
     * place.
     */
    suspend fun deleteMedia(sectionId: String) {
        mediaDao.removeSection(sectionId)
        episodeDao.removeSection(sectionId)
    }

    suspend fun deleteEpisodes(sectionId: String) = episodeDao.clearSection(sectionId)

    suspend fun getMediaByFolder(mediaId: String) = mediaDao.getContentByFolder(mediaId)
}
