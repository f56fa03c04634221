/*
 * Turns a session id and a document id into a document Uri under that session's granted tree. It
 * throws an AvailabilityState error at the first failed check: missing session, unparsable root,
 * unmounted volume, lost permission, or a document outside the root.
 */
package app.storage

import android.net.Uri
import android.provider.DocumentsContract

class DocumentUriResolver(
    private val provider: ExternalStorageManager,
    private val sessionId: String,
    private val documentId: String
) {
    suspend fun resolve(): Uri {
        val session = provider.libraryDao.getById(sessionId) ?: throw provider.createError(AvailabilityState.OFFLINE)
        val config = RootHelpers.parseRoot(session) ?: throw provider.createError(AvailabilityState.NEEDS_PERMISSION)
        // The UUID comparison ignores case, so a UUID stored in another case still matches the
        // mounted volume.
        if (provider.removableVolumes.none {
                it.uuid?.equals(config.volumeUuid, ignoreCase = true) == true && provider.isMounted(it)
            }
        ) {
            provider.notifyChanged()
            throw provider.createError(AvailabilityState.OFFLINE)
        }
        // A mounted volume whose persisted tree permission is gone also calls notifyChanged before
        // throwing.
        if (!provider.hasPersistedPermission(config.treeUri)) {
            provider.notifyChanged()
            throw provider.createError(AvailabilityState.NEEDS_PERMISSION)
        }
        val treeUri = Uri.parse(config.treeUri)
        val rootDocumentId = DocumentsContract.getTreeDocumentId(treeUri)
        if (!isWithinRoot(rootDocumentId, documentId)) {
            throw provider.createError(AvailabilityState.NEEDS_PERMISSION)
        }
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
    }
}
