package app.search

import android.content.Context
import app.aliyun2.AliyunFileItem
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.CloudSourceResolver
import app.browse.model.MediaSourceResult
import app.browse.model.Yun115FileWrapper
import com.melrelio.app.AppGlobal
import yun115.Yun115File

/*
 * What a cloud search hit opens. A hit carries the id its source lists and plays it by, so a folder
 * or a playable file opens as it is; any other file opens the file browser on the folder that holds
 * it. Callers run these on the IO dispatcher.
 */

/** A folder hit: its source lists it by the id the hit carries. */
fun CloudFile.resolveFolder(): CloudFile = this

/** A playable hit: the player opens it by the id and source the hit carries. */
fun CloudFile.resolveMedia(): CloudFile = this

/**
 * The folder that holds this hit. A hit at the top of its drive, or whose folder is not known, gives
 * the source's top folder; where the source has none, the hit itself.
 */
fun CloudFile.resolveFile(context: Context = AppGlobal.instance): CloudFile {
    val source = playerSource
    val top = { CloudSourceResolver.createDropdownMenuContent(source, context) ?: this }
    return when (this) {
        is CloudFileWrapper -> when (val parentId = aliyunFile.parentFileId) {
            null, "", "root" -> top()
            else -> CloudFileWrapper(AliyunFileItem(aliyunFile.driveId, parentId, ""), source)
        }
        is Yun115FileWrapper -> when (val parentId = yun115File.parentId) {
            "", "0" -> top()
            // fc "0" marks a folder.
            else -> Yun115FileWrapper(
                Yun115File(parentId, "1", "0", "0", "", null, "0", 0, null, "0", "0", "0", 0, null, source.id, null),
                source,
            )
        }
        is MediaSourceResult -> {
            // "/a/b/c.mkv" is held by "/a/b"; a hit directly under the root is held by "/".
            val parent = baiduFile.path.trim().substringBeforeLast('/', "")
            if (parent.isEmpty()) top()
            else MediaSourceResult(baiduFile.copy(path = parent, serverFilename = parent.substringAfterLast('/'), isdir = 1), source)
        }
        else -> top()
    }
}
