/*
 * Lists the children of one folder in a drive. After a token refresh it posts the drive id, parent
 * folder id, a limit and a field selector as JSON, and decodes the reply into
 * AliyunFileListResponse. A missing token, a non-2xx status and a null body all end in a thrown
 * Exception.
 */
package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FileListFetch(private val api: GarroFenClient, private val driveId: String, private val parentFileId: String) {
    suspend operator fun invoke(): AliyunFileListResponse {
        api.refreshTokenIfNeeded()
        val currentToken = api.token ?: throw Exception("Access token not available")

        val requestBody = mutableMapOf(
            "drive_id" to driveId,
            "parent_file_id" to parentFileId,
            "limit" to 100,
            "fields" to "*"
        )

        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/adrive/v1.0/openFile/list")
                .addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
                .post(api.gson.toJson(requestBody).toRequestBody("application/json".toMediaType()))
                .build()

        val response = api.httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get file list: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        return api.gson.fromJson(responseBody, AliyunFileListResponse::class.java)
    }
}
