/*
 * Derives a document id for a storage-backed PlayerSource and builds the root
 * ExternalStorageFileWrapper from that id.
 */
package app.browse.model

import android.net.Uri
import android.provider.DocumentsContract
import app.data.detail.PathUtils
import app.storage.RootHelpers
import app.model.PlayerSource

object PlayerSourceUtils {

    @JvmStatic
    fun getDocumentId(source: PlayerSource): String {
        // Prefers the tree document id of the parsed treeUri; when there is no treeUri or reading
        // it throws, the label is joined with ":". A source that cannot be parsed yields an empty
        // string.
        return RootHelpers.parseRoot(source)
            ?.run {
                treeUri
                    ?.let { treeUri ->
                        runCatching {
                            DocumentsContract.getTreeDocumentId(Uri.parse(treeUri))
                        }.getOrNull()
                    }
                    ?: "$volumeUuid:"
            }
            .orEmpty()
    }

    @JvmStatic
    fun createDocumentFile(source: PlayerSource): ExternalStorageFileWrapper {
        val documentId = getDocumentId(source = source)
        // The root gets the source name, or an empty name when the source has none.
        return ExternalStorageFileWrapper(
            documentId,
            source.name.orEmpty(),
            null,
            null,
            true,
            source
        )
    }
}
