package app.library.scan

import app.aliyun.MediaFile
import app.model.LibraryFolderEntity

/** Looks up the folder's player source and builds its item; null when the source is not known. */
class ResolveItemLambda(private val owner: LibraryScanRepository) : suspend (LibraryFolderEntity) -> MediaFile? {
    override suspend fun invoke(request: LibraryFolderEntity): MediaFile? {
        // An unknown sourceId ends here with null, so createFileItem only ever receives an
        // existing source.
        val source = owner.cacheIndex.sourceDao.getPlayerSource(request.sourceId) ?: return null
        return owner.createFileItem(source, request)
    }
}
