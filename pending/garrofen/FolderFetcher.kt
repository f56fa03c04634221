/*
 * Asks the openFile/get endpoint, through AliyunAuthService.request, for one entry by drive and
 * file id and returns it as a FolderResult. It throws ApiException when the reply is not a JSON
 * object or does not describe a folder.
 */
package garrofen

import com.google.gson.JsonParser
import app.search.ApiException
import app.search.FolderResult
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class FolderFetcher(private val client: AliyunAuthService, private val driveId: String, private val fileId: String) {
    suspend fun fetch(): FolderResult {
        val body = mapOf("drive_id" to driveId, "file_id" to fileId)
        val responseBody = AliyunAuthService.request(client, "/adrive/v1.0/openFile/get", body, "get folder")

        val json = JsonParser.parseString(responseBody)
        if (json !is JsonObject) {
            throw ApiException("aliyun folder: malformed")
        }

        // The as? JsonPrimitive casts turn a JSON null or nested value into a missing field rather
        // than a cast error.
        val fid = (json.get("file_id") as? JsonPrimitive)?.asString
        val name = (json.get("name") as? JsonPrimitive)?.asString
        if (fid == null || name == null || (json.get("type") as? JsonPrimitive)?.asString != "folder") {
            throw ApiException("aliyun folder: incomplete")
        }

        // The parent id is optional and may reach the result as null.
        val parent = (json.get("parent_file_id") as? JsonPrimitive)?.asString
        return FolderResult(fileId = fid, name = name, parentFileId = parent)
    }
}
