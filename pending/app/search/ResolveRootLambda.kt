/*
 * Fills in the name, parent id and absolute path of a search result whose path is null or has no
 * slash by looking up the item's own id. CloudFileWrapper items go through ItemResolver with their
 * drive id, and Yun115FileWrapper items are fetched with FolderInfoLoader on Dispatchers.IO. Root
 * ids, paths that already contain a slash and other CloudFile types come back as given.
 */
package app.search

import android.content.Context
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.browse.model.Yun115FileWrapper
import app.yun115.Yun115PanApiClient
import app.yun115.FolderInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fills in name, parent id and full path of items that lack a full path by looking the item itself up.
internal class ResolveRootLambda(private val item: CloudFile, private val context: Context) {
    suspend fun resolve(): CloudFile {
        val cloudFile = item
        when (cloudFile) {
            is CloudFileWrapper -> {

                val aliyunFile = cloudFile.aliyunFile
                val absolutePath = aliyunFile.absolutePath

                // The "##root" id is never looked up.
                if ((absolutePath == null || !absolutePath.contains("/")) && aliyunFile.fileId != "##root") {
                    val itemData = ItemResolver.resolve(context, cloudFile.playerSource, aliyunFile.driveId, aliyunFile.fileId)
                    // An empty resolved name keeps the old one. A missing parent id becomes
                    // "root", which ResolveParentLambda treats as the top level.
                    val newName = if (itemData.name.isEmpty()) aliyunFile.name else itemData.name
                    val newAliyunFile = aliyunFile.copy(name = newName, parentFileId = itemData.parentId ?: "root", absolutePath = itemData.path)
                    return CloudFileWrapper(newAliyunFile, cloudFile.playerSource)
                }
                return cloudFile
            }

            is Yun115FileWrapper -> {

                val yun115File = cloudFile.yun115File
                val absolutePath = yun115File.absolutePath
                val fileId = yun115File.fileId

                // Both "0" and "##root" are excluded from the lookup in this branch.
                if ((absolutePath == null || !absolutePath.contains("/")) && fileId != "0" && fileId != "##root") {
                    val client = Yun115PanApiClient(cloudFile.playerSource, context.getApplicationContext())
                    val folderInfo = withContext(Dispatchers.IO) { FolderInfoLoader.loadFolderInfo(client, fileId) }
                    // The name is taken from folderInfo without the empty-name fallback used
                    // above, and a null parent id becomes "0".
                    val newYun115File = yun115File.copy(parentId = folderInfo.parentId ?: "0", name = folderInfo.name, absolutePath = folderInfo.path)
                    return Yun115FileWrapper(newYun115File, cloudFile.playerSource)
                }
                return cloudFile
            }

            else -> return cloudFile
        }
    }
}
