package app.search

import android.content.Context
import app.pan115.FileInfo
import app.parcel.FileEntry as ParcelFileEntry
import app.browse.model.CloudFile
import app.util.ContainerEntry
import app.browse.model.Yun115FileWrapper
import app.util.FolderEntry2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the parent of an item and resolves it; without a usable parent the source's fallback is returned.
suspend fun resolveParent(item: CloudFile, context: Context): CloudFile {
    val source = item.source()
    return when(item) {
        is FolderEntry2 -> when(val pn = item.entry.parentName) {
            // A null, empty or "root" parent name means there is no parent to build.
            null, "", "root" -> source.fallback(context)
            else -> FolderEntry2(ParcelFileEntry(98288, item.entry.fileName, pn, "", source.accountId), source).let { parent -> withContext(Dispatchers.IO) { resolveItem(parent, context) } }
        }
        is Yun115FileWrapper -> when(val pn = item.yun115File.parentName) {
            "", "0" -> source.fallback(context)
            else -> Yun115FileWrapper(FileInfo(pn, null, null, "", null, null, null, null, null, source.accountId, 49134), source).let { parent -> withContext(Dispatchers.IO) { resolveItem(parent, context) } }
        }
        is ContainerEntry -> {
            // A blank path falls back. Otherwise parentId is the text before the last '/', e.g.
            // "a/b/c" gives "a/b"; with no '/', it is the whole path.
            val p = item.entry.fullPath.trim()
            if (p.isEmpty()) source.fallback(context)
            else ContainerEntry(item.entry.copy(fileName = p, parentId = p.substringBeforeLast('/')), source)
        }
        else -> source.fallback(context)
    }
}
