package app.folder

import com.melrelio.app.data.model.MediaFolder

/**
 * Tells whether a folder picked again is the one already shown: same type and id, same first
 * source and same Plex library. A folder that only changed its name still counts as the same.
 */
object FolderComparator {
    fun isSameFolder(folder: MediaFolder, other: MediaFolder?): Boolean =
        other != null && folder.type == other.type && folder.id == other.id &&
            folder.sources.firstOrNull() == other.sources.firstOrNull() &&
            folder.plexResource == other.plexResource
}
