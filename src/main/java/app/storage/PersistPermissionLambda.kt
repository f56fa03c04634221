/*
 * Stores a user-picked document tree as a source's storage root. The URI must be an
 * external-storage tree on the volume already recorded for the source, and the grant must include
 * read access. The persistable read grant is taken first, then its root is checked for readability
 * and the tree URI is saved into the source's JSON config. Any failure releases the new grant, and
 * success releases the grant held for the old tree before refreshing.
 */
package app.storage

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import app.R
import app.model.PlayerSource

internal suspend fun ExternalStorageManager.persistPermission(
    source: PlayerSource,
    uri: Uri,
    flags: Int
) {
    val mediaSource = libraryDao.getById(source.id)
        ?: throw createError(AvailabilityState.OFFLINE)
    val root = RootHelpers.parseRoot(mediaSource)
        ?: throw createError(AvailabilityState.UNIDENTIFIED)
    // The tree ID's part before ':' must match the stored volume UUID, ignoring case, so a tree
    // from another volume is rejected.
    if (
        uri.scheme != "content" || uri.authority != "com.android.externalstorage.documents" ||
        !DocumentsContract.isTreeUri(uri) ||
        !DocumentsContract.getTreeDocumentId(uri).let { treeId ->
            ':' in treeId && treeId.substringBefore(':').equals(root.volumeUuid, ignoreCase = true)
        }
    ) {
        throw IllegalArgumentException(context.getString(R.string.external_storage_choose_volume))
    }
    if ((flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
        throw createError(AvailabilityState.NEEDS_PERMISSION)
    }
    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        val rootDocument = DocumentsContract.buildDocumentUriUsingTree(
            uri,
            DocumentsContract.getTreeDocumentId(uri)
        )
        checkReadable(rootDocument)
        libraryDao.update(
            mediaSource.copy(
                connectConfig = gson.toJson(root.copy(treeUri = uri.toString()))
            )
        )
    } catch (e: Exception) {
        // The grant is kept when the URI equals the one already stored, because the saved config
        // still relies on it.
        if (root.treeUri != uri.toString()) {
            contentResolver.releasePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        throw e
    }
    // Drop the grant held for the previously stored tree.
    root.treeUri?.takeIf { it != uri.toString() }?.let {
        // A failed release is ignored, since the new root has already been saved.
        runCatching {
            contentResolver.releasePersistableUriPermission(
                Uri.parse(it),
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }
    refresh()
}
