/*
 * Fetches user info for the token passed in with a GET and decodes it into AliyunUserInfo,
 * throwing on a non-2xx status or a null body.
 */
package app.aliyun2

import com.melrelio.app.service.ServiceHosts
import okhttp3.Request

class UserInfoFetch(private val tokenType: String, private val accessToken: String, private val api: GarroFenClient) {
    /**
     * Unlike the other fetches, this one neither suspends nor refreshes; it uses only the
     * constructor's token, not api.token.
     */
    operator fun invoke(): AliyunUserInfo {
        val request =
            Request.Builder().url("${ServiceHosts.aliyunOpenApi}/oauth/users/info").addHeader("Authorization", "$tokenType $accessToken")
                .get().build()

        val response = api.httpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get user info: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        return api.gson.fromJson(responseBody, AliyunUserInfo::class.java)
    }
}
