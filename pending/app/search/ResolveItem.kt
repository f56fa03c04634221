/*
 * Refreshes cloud entries with looked-up metadata: folder entries through resolve,
 * Yun115FileWrapper items through PlayerSourceFactory.fetchInfo on the IO dispatcher, each rebuilt
 * over the same player source.
 */
package app.search

import android.content.Context
import app.pan115.PlayerSourceFactory
import app.browse.model.CloudFile
import app.browse.model.Yun115FileWrapper
import app.util.FolderEntry2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Refreshes a folder or file entry with the metadata looked up for it; anything else is returned unchanged.
suspend fun resolveItem(item: CloudFile, context: Context): CloudFile = when (item) {
    is FolderEntry2 -> {
        val e = item.entry
        // A path ending in '/' or a parentId of "##root" returns the entry unchanged, with no
        // lookup.
        if (e.path?.endsWith("/") == true || e.parentId == "##root") item
        else {
            val i = resolve(context, item.playerSource, e.fileName, e.parentId)
            // An empty looked-up name keeps the old name; a null id sets parentId to "root".
            FolderEntry2(
                e.copy(
                    fileName = i.name.ifEmpty { e.name },
                    parentId = i.id ?: "root",
                    flags = i.flags
                ), item.playerSource
            )
        }
    }
    is Yun115FileWrapper -> {
        val e = item.yun115File
        // Here fileId "0" also skips the lookup.
        if (e.path?.endsWith("/") == true || e.fileId == "0" || e.fileId == "##root") item
        else {
            val factory = PlayerSourceFactory(item.playerSource, context.applicationContext)
            val i = withContext(Dispatchers.IO) { factory.fetchInfo(e.fileId) }
            // Unlike the folder branch, an empty fetched name replaces the old one; a null id
            // becomes "0".
            Yun115FileWrapper(
                e.copy(
                    fileName = i.name,
                    fileId = i.id ?: "0",
                    flags = i.flags
                ), item.playerSource
            )
        }
    }
    else -> item
}
