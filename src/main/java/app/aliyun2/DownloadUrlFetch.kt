/*
 * Requests a time-limited download link for one file of a drive. It lets the shared client refresh
 * its token first, so the token read next is current. It then posts the drive and file ids as JSON
 * to the open API host and decodes the reply into DownloadInfo. A missing token, a non-2xx status
 * or a null body each ends in a thrown Exception.
 */
package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DownloadUrlFetch(
    private val api: GarroFenClient,
    private val driveId: String,
    private val fileId: String
) {
    suspend operator fun invoke(): DownloadInfo {
        api.refreshTokenIfNeeded()
        val currentToken = api.token ?: throw Exception("Access token not available")

        // expire_sec 3600 is one hour; max_size is 1024 * 1024 * 100 = 104857600 bytes.
        val requestBody = mapOf(
            "drive_id" to driveId,
            "file_id" to fileId,
            "expire_sec" to 3600,
            "max_size" to 1024 * 1024 * 100
        )

        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/adrive/v1.0/openFile/getDownloadUrl")
                .addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
                .post(api.gson.toJson(requestBody).toRequestBody("application/json".toMediaType()))
                .build()

        val response = api.httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get download url: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        return api.gson.fromJson(responseBody, DownloadInfo::class.java)
    }
}
