/*
 * Asks for live-transcoding playback info for one video file, with subtitle info included, posting
 * the drive and file ids as JSON after a token refresh. Unlike the other fetches, it does not
 * throw for a missing token or a failed status: both yield null, so callers must handle a null
 * result.
 */
package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class VideoPreviewFetch(
    private val api: GarroFenClient,
    private val driveId: String,
    private val fileId: String
) {
    suspend operator fun invoke(): VideoPreviewInfo? {
        api.refreshTokenIfNeeded()
        val currentToken = api.token ?: return null

        val requestBody = mapOf(
            "drive_id" to driveId,
            "file_id" to fileId,
            "category" to "live_transcoding",
            "get_subtitle_info" to true
        )

        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/adrive/v1.0/openFile/getVideoPreviewPlayInfo")
                .addHeader("Authorization", "${currentToken.tokenType} ${currentToken.accessToken}")
                .post(api.gson.toJson(requestBody).toRequestBody("application/json".toMediaType()))
                .build()

        val response = api.httpClient.newCall(request).execute()
        return if (response.isSuccessful) {
            // A null body also yields null, and a failed reply is closed before the method
            // returns.
            response.body?.string()?.let {
                api.gson.fromJson(it, VideoPreviewInfo::class.java)
            }
        } else {
            response.close()
            null
        }
    }
}
