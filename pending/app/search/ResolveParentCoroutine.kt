package app.search

import android.content.Context
import app.pan115.PlayerSourceFactory
import app.browse.model.CloudFile
import app.browse.model.CloudFileWrapper
import app.util.Pan115Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gives an entry without an absolute path one built from its parent's path
 * and its own name. Entries whose path already starts with "/" are returned as they are.
 */
internal class ResolveParentCoroutine(
    private val entry: CloudFile,
    private val context: Context
) {
    suspend fun invoke(): CloudFile {
        return when (entry) {
            is CloudFileWrapper -> {
                val path = entry.aliyunFile.absolutePath
                if (path != null && path.startsWith("/")) return entry
                var parent = ""
                var resolved: String? = null
                // "root" is the top folder, it has no parent to look up
                val parentId = entry.aliyunFile.parentFileId?.takeIf { it.isNotEmpty() && it != "root" }
                if (parentId != null) {
                    resolved = fetchParentPath(context, entry.playerSource, entry.aliyunFile.driveId, parentId).path
                }
                if (resolved != null) {
                    parent = resolved
                }
                val name = entry.aliyunFile.name
                val trimmed = parent.trim(*charArrayOf())
                val newPath = if (trimmed.isEmpty()) "/$name" else "/$trimmed/$name"
                CloudFileWrapper(entry.aliyunFile.copy(absolutePath = newPath), entry.playerSource)
            }
            is Pan115Entry -> {
                val path = entry.file.path
                if (path != null && path.startsWith("/")) return entry
                var parent = ""
                var resolved: String? = null
                // "0" is the top folder, it has no parent to look up
                val parentId = entry.file.parentId.takeIf { it.isNotEmpty() && it != "0" }
                if (parentId != null) {
                    val client = PlayerSourceFactory(entry.source, context.applicationContext)
                    resolved = withContext(Dispatchers.IO) { client.fetchFolderPath(parentId) }.path
                }
                if (resolved != null) {
                    parent = resolved
                }
                val name = entry.file.fileName
                val trimmed = parent.trim(*charArrayOf())
                val newPath = if (trimmed.isEmpty()) "/$name" else "/$trimmed/$name"
                Pan115Entry(entry.file.copy(path = newPath), entry.source)
            }
            else -> entry
        }
    }
}
