/*
 * Resolves one 115 folder id into its absolute path, name and parent id by calling folder/get_info
 * through the client's shared callApi and buildRequest. The response is checked strictly. The
 * returned id must match, the name must be non-empty, and there can be at most 32 ancestor
 * entries. Each ancestor must have an id and name with no duplicate ids, and anything else throws
 * ApiException. The ancestor chain, with the root "0" and a trailing copy of the folder itself
 * removed, becomes the path, and its last element gives the parent id.
 */
package app.yun115

import com.melrelio.app.service.ServiceHosts
import app.search.ApiException
import app.search.ResolvedPath
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl

class FolderInfoLoader(private val client: Yun115PanApiClient, private val folderId: String) {

    suspend fun load(): ResolvedPath {
        val json = client.callApi("folder") { token ->
            val url = "${ServiceHosts.yun115Api}/open/folder/get_info".toHttpUrl().newBuilder()
                .addQueryParameter("file_id", folderId)
                .build().toString()
            client.buildRequest(url, token)
        }
        val data = json["data"] as? JsonObject ?: throw ApiException("115 folder: missing data")
        val name = (data["file_name"] as? JsonPrimitive)?.takeIf { it.isString }?.asString
        val paths = data["paths"] as? JsonArray
        // Any non-boolean primitive is read as a string, so a numeric file_id still compares equal
        // to folderId.
        val id = (data["file_id"] as? JsonPrimitive)?.takeIf { !it.isBoolean }?.asString?.takeIf { it.isNotEmpty() }
        if (id != folderId || name.isNullOrEmpty() || paths == null || paths.size() > 32) {
            throw ApiException("115 folder: incomplete")
        }
        val segments = mutableListOf<Pair<String, String>>()
        val seen = HashSet<String>()
        for (el in paths) {
            val p = el as? JsonObject ?: throw ApiException("115 folder: path")
            val fid = (p["file_id"] as? JsonPrimitive)?.takeIf { !it.isBoolean }?.asString?.takeIf { it.isNotEmpty() }
            val fname = (p["file_name"] as? JsonPrimitive)?.takeIf { it.isString }?.asString
            // seen.add returns false for a repeated id, which rejects duplicate ancestors.
            if (fid == null || fname == null || !seen.add(fid)) throw ApiException("115 folder: path")
            // Root id "0" is skipped before the empty-name check, so the root may have an empty
            // name.
            if (fid == "0") continue
            if (fname.isEmpty()) throw ApiException("115 folder: path")
            segments.add(fid to fname)
        }
        // Suppose paths is [0, 10 "Movies", 42 "2024"] and folderId is 42. Then 42 is dropped, the
        // path becomes "/Movies/2024" and parentId is "10". With only the root, the result is
        // "/name" with parent "0".
        if (segments.lastOrNull()?.first == folderId) segments.removeAt(segments.lastIndex)
        // If the folder itself still appears among its ancestors, the chain loops back on itself,
        // so the call is rejected.
        val hasCycle = segments.any { it.first == folderId }
        if (hasCycle) throw ApiException("115 folder: cycle")
        return ResolvedPath(
            path = "/" + (segments.map { it.second } + name).joinToString("/"),
            name = name,
            parentId = segments.lastOrNull()?.first ?: "0"
        )
    }
}
