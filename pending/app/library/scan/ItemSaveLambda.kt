/*
 * Resolves a URI through the external storage manager, built from the repository's app context,
 * using the source's id and the section's folder id.
 */
package app.library.scan

import app.model.PlayerSource
import app.model.ScanFolderEntity
import app.storage.ExternalStorageManager

class ItemSaveLambda(
    private val repository: LibraryScanRepository,
    private val title: PlayerSource,
    private val section: ScanFolderEntity
) : suspend () -> Unit {
    override suspend fun invoke() {
        ExternalStorageManager.getInstance(repository.appContext).resolveUri(title.id, section.folderId)
    }
}
