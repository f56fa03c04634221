/*
 * Lists the direct children of a storage directory through the document provider and turns each
 * cursor row into an ExternalStorageFile tied to the stored library source. Cancellation stops the
 * loop between rows. Other failures notify listeners before they are rethrown, and a
 * SecurityException becomes a needs-permission error.
 */
package app.storage

import android.provider.DocumentsContract
import app.aliyun.ExternalStorageFile
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

internal suspend fun ExternalStorageManager.listChildren(
    dir: ExternalStorageFile
): ArrayList<ExternalStorageFile> {
    // A source that is no longer in the library is reported as offline.
    val source = libraryDao.getById(dir.source.id)
        ?: throw createError(AvailabilityState.OFFLINE)
    val root = resolveUri(source.id, dir.documentId)
    return try {
        val rows = ArrayList<ExternalStorageFile>()
        contentResolver.query(
            DocumentsContract.buildChildDocumentsUriUsingTree(root, dir.documentId),
            documentProjection,
            null,
            null,
            null
        ).use { cursor ->
            if (cursor == null) {
                throw createError(AvailabilityState.UNREADABLE)
            }
            while (cursor.moveToNext()) {
                // Checking between rows lets cancellation stop a long listing promptly.
                currentCoroutineContext().ensureActive()
                // Columns are read by position (0 id, 1 name, 2 MIME type, 3 size, 4 modified
                // time), so documentProjection must keep this order.
                val id = cursor.getString(0)
                // Rows outside the directory's own path, or containing "." or ".." segments, are
                // dropped, and so is the directory itself.
                if (!isWithinRoot(dir.documentId, id)) continue
                if (id == dir.documentId) continue
                rows += ExternalStorageFile(
                    documentId = id,
                    name = cursor.getString(1) ?: "",
                    size = if (cursor.isNull(3)) null else cursor.getLong(3),
                    modifiedAt = if (cursor.isNull(4)) null else cursor.getLong(4),
                    directory = cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR,
                    source = source
                )
            }
        }
        checkReadable(root)
        resolveUri(source.id, dir.documentId)
        rows
    } catch (e: Exception) {
        // Cancellation passes through untouched, so it does not trigger notifyChanged or error
        // mapping.
        if (e is CancellationException) {
            throw e
        }
        notifyChanged()
        throw if (e is SecurityException) {
            createError(AvailabilityState.NEEDS_PERMISSION)
        } else {
            e
        }
    }
}
