/*
 * Rebuilds the absolute path of a search result whose path is null or has no slash by looking up
 * its parent folder's path and appending the item's name. Two wrapper kinds are handled:
 * CloudFileWrapper items resolve the parent through ItemResolver, and Yun115FileWrapper items load
 * folder info through a Yun115PanApiClient on the IO dispatcher. Repaired items come back as a new
 * wrapper with the same playerSource, and anything else is returned as given.
 */
package app.search

import android.content.Context
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.Yun115FileWrapper
import app.bytes.ByteArrayHelper
import app.yun115.FolderInfoLoader
import app.yun115.Yun115PanApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Gives items without a full path one built from their parent folder's path.
internal class ResolveParentLambda(private val item: CloudFile, private val context: Context) {
    suspend fun resolve(): CloudFile {
        val target = item
        when (target) {
            is CloudFileWrapper -> {

                val file = target.aliyunFile
                val absolutePath = file.absolutePath

                // Any slash counts as a full path: "a.mkv" is rebuilt, while "/a.mkv" is kept.
                val needsFix = absolutePath == null || !absolutePath.contains("/")
                if (needsFix) {
                    val parentId = file.parentFileId
                    var parentPath = ""

                    // A null, empty or "root" parent id skips the lookup, so parentPath stays
                    // empty and the item is placed at the top level.
                    if (!parentId.isNullOrEmpty() && parentId != "root") {
                        // ItemResolver.resolve runs in the caller's coroutine context, unlike the
                        // Yun115 branch, which switches to Dispatchers.IO.
                        val resolved = ItemResolver.resolve(context, target.playerSource, file.driveId, parentId)
                        parentPath = resolved.path ?: ""
                    }

                    // Trimming with an empty char set removes nothing, so parts equals parentPath.
                    val parts = parentPath.trim(*charArrayOf())
                    // An empty parent path yields "/" plus the name, for example "/a.mkv".
                    val newPath = if (parts.isEmpty()) {
                        "/" + file.name
                    } else {
                        ByteArrayHelper.concatFour("/", parts, "/", file.name)
                    }

                    // Only absolutePath changes, because name and parentFileId are passed back as
                    // they were.
                    val updated = file.copy(name = file.name, parentFileId = file.parentFileId, absolutePath = newPath)
                    return CloudFileWrapper(updated, target.playerSource)
                }
                return target
            }

            is Yun115FileWrapper -> {

                val yun115File = target.yun115File
                val currentPath = yun115File.absolutePath

                val needsFix = currentPath == null || !currentPath.contains("/")
                if (needsFix) {
                    val parentId = yun115File.parentId
                    var parentPath = ""

                    // "0" is the id of the top-level folder
                    val realParentId = if (parentId.isNullOrEmpty() || parentId == "0") null else parentId
                    // Here null, empty or "0" skips the lookup, and "root" gets no special
                    // treatment.
                    if (realParentId != null) {
                        val client = Yun115PanApiClient(target.playerSource, context.getApplicationContext())
                        // resolve suspends until the folder info has loaded on Dispatchers.IO.
                        val folderInfo = withContext(Dispatchers.IO) { FolderInfoLoader.loadFolderInfo(client, realParentId) }
                        parentPath = folderInfo.path ?: ""
                    }

                    val parts = parentPath.trim(*charArrayOf())
                    val newPath = if (parts.isEmpty()) {
                        "/" + yun115File.name
                    } else {
                        ByteArrayHelper.concatFour("/", parts, "/", yun115File.name)
                    }

                    val updated = yun115File.copy(absolutePath = newPath)
                    return Yun115FileWrapper(updated, target.playerSource)
                }
                return target
            }

            else -> return target
        }
    }
}
