package app.search

import android.content.Context
import app.yun115.CloudFileItem
import app.aliyun2.AliyunFileItem
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.CloudSourceResolver
import app.browse.model.MediaSourceResult
import app.browse.model.Yun115FileWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the parent of an item and resolves it; without a usable parent the source's fallback is returned.
suspend fun resolveParent(item: CloudFile, context: Context): CloudFile {
    val source = item.playerSource
    // The fallback is the source's root, or the item itself where the source gives no root.
    val fallback = { CloudSourceResolver.createDropdownMenuContent(source, context) ?: item }
    return when(item) {
        is CloudFileWrapper -> when(val pn = item.aliyunFile.parentFileId) {
            // A null, empty or "root" parent id means there is no parent to build.
            null, "", "root" -> fallback()
            else -> CloudFileWrapper(AliyunFileItem(item.aliyunFile.driveId, pn, "", "folder", null, null, null, null, null, null, null, null, null, null, null, source.id, null), source).let { parent -> withContext(Dispatchers.IO) { resolveItem(parent, context) } }
        }
        is Yun115FileWrapper -> when(val pn = item.yun115File.pid) {
            "", "0" -> fallback()
            else -> Yun115FileWrapper(CloudFileItem(fid = pn, fn = "", sourceId = source.id), source).let { parent -> withContext(Dispatchers.IO) { resolveItem(parent, context) } }
        }
        is MediaSourceResult -> {
            // A blank path falls back. Otherwise the parent path is the text before the last '/',
            // e.g. "a/b/c" gives "a/b"; with no '/', it is the whole path.
            val p = item.baiduFile.path.trim()
            if (p.isEmpty()) fallback()
            else p.substringBeforeLast('/').let { parent -> MediaSourceResult(item.baiduFile.copy(path = parent, serverFilename = parent.substringAfterLast('/')), source) }
        }
        else -> fallback()
    }
}
