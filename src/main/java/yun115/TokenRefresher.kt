/*
 * Trades the client's stored refresh token for a new token pair at the refreshToken endpoint.
 * refresh needs client.token to be set. It posts the refresh token as a form and treats a nonzero
 * code as failure. On success it builds a token record from data and writes it to client.token
 * before returning it, so later client calls use it. A missing field throws before the stored
 * token is replaced, which leaves the old token in place.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog
import okhttp3.FormBody
import okhttp3.Request

class TokenRefresher(private val client: Yun115PanApiClient) {
    /**
     * 使用 refresh_token 刷新 access_token
     * POST https://passportapi.115.com/open/refreshToken
     */
    suspend fun refresh(): Yun115TokenData {
        val currentToken = client.token
        if (currentToken == null) throw Exception("当前token不存在")

        val body = FormBody.Builder()
            .add("refresh_token", currentToken.refreshToken)
            .build()

        val request = Request.Builder()
            .url("${ServiceHosts.yun115Passport}/open/refreshToken")
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .post(body)
            .build()

        val responseBody = client.httpClient.newCall(request).execute().body?.string()
            ?: throw Exception("Empty response")

        val json = QrJsonUtils.parseString(responseBody).asJsonObject
        // A missing code counts as 0, so a reply without one goes on to the data checks.
        val code = json.get("code")?.asInt ?: 0

        if (code != 0) {
            val msg = json.get("message")?.asString ?: "unknown"
            HMLog.e("Yun115PanApiClient", "refreshToken failed: code=$code, message=$msg")
            throw Exception("刷新token失败: $msg")
        }

        // 响应中 data 包含完整 token 信息
        val data = json.getAsJsonObject("data")
        if (data == null) {
            throw Exception("刷新token失败: 响应数据不完整")
        }

        // All three fields are required; if any one is absent the refresh fails with the same
        // message.
        val newAccessToken = data.get("access_token")?.asString
            ?: throw Exception("刷新token失败: 响应数据不完整")
        val newRefreshToken = data.get("refresh_token")?.asString
            ?: throw Exception("刷新token失败: 响应数据不完整")
        val newExpiresIn = data.get("expires_in")?.asInt
            ?: throw Exception("刷新token失败: 响应数据不完整")

        val newTokenData =
            Yun115TokenData(
                accessToken = newAccessToken,
                refreshToken = newRefreshToken,
                expiresIn = newExpiresIn,
                createdAt = System.currentTimeMillis() / 1000,
            )

        // From here on, ensureToken and other client calls see the new token.
        client.token = newTokenData

        HMLog.d("Yun115PanApiClient", "Token refreshed successfully, expires_in=$newExpiresIn")
        return newTokenData
    }
}
