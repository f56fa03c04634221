package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Searches one drive for files whose name matches the keyword, one request of at most 100 entries.
 */
class AliyunSearchLambda(private val api: GarroFenClient, private val driveId: String, private val keyword: String) {
    suspend operator fun invoke(): List<AliyunFileItem> {
        // Same token handling as the folder listing: refresh first, and never call without one.
        api.refreshTokenIfNeeded()
        val currentToken = api.token ?: throw Exception("Access token not available")

        // Quotes in the keyword are escaped so they cannot end the query string early.
        val escaped = keyword.replace("\\", "\\\\").replace("\"", "\\\"")
        val requestBody = mutableMapOf(
            "drive_id" to driveId,
            "query" to "name match \"$escaped\"",
            "limit" to 100
        )

        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/adrive/v1.0/openFile/search")
                .addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
                .post(api.gson.toJson(requestBody).toRequestBody("application/json".toMediaType()))
                .build()

        val response = api.httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to search files: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        return api.gson.fromJson(responseBody, AliyunFileListResponse::class.java).items
    }
}
