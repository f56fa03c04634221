/*
 * Resolves the IDs to a URI and passes it to checkReadable.
 */
package app.storage

internal suspend fun ExternalStorageManager.registerRoot(rootId: String, documentId: String) {
    checkReadable(resolveUri(rootId, documentId))
}
