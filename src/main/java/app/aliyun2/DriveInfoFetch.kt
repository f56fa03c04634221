/*
 * Fetches drive information for the current token: after a token refresh it posts with the token
 * in the Authorization header and decodes the JSON reply into AliyunUserDriveInfo, throwing on a
 * missing token, a non-2xx status or a null body.
 */
package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DriveInfoFetch(private val api: GarroFenClient) {
    suspend operator fun invoke(): AliyunUserDriveInfo {
        api.refreshTokenIfNeeded()
        val currentToken = api.token ?: throw Exception("Access token not available")

        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/adrive/v1.0/user/getDriveInfo")
                .addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
                .post("".toRequestBody(null)).build()

        val response = api.httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get drive info: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        return api.gson.fromJson(responseBody, AliyunUserDriveInfo::class.java)
    }
}
