/*
 * Renews the client's access token through the remote function baidupan-refresh-token once it has
 * expired. It stores the new token on the client, then builds the player source from it on the IO
 * dispatcher. It does nothing when there is no token or no expiry time, and throws when the reply
 * lacks access_token.
 */
package app.baidu.yun

import baidu.api.BaiduPanApiClient
import app.analytics.callRemoteFunction
import com.google.gson.JsonParser as JsonTextParser
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Refreshes an expired access token, then builds the player source from the new one. */
internal class RefreshTokenRequest(
    private val client: BaiduPanApiClient
) {
    suspend fun execute() {
        val currentToken = client.currentToken ?: return

        // Expiry is kept in epoch seconds, so the clock is divided down to match. The token counts
        // as expired from the exact second expireDate is reached onward.
        val currentTime = System.currentTimeMillis() / 1000
        val expireDate = currentToken.expireDate ?: return
        if (currentTime < expireDate) {
            return
        }

        HMLog.d("BaiduPanApiClient", "开始刷新访问令牌")

        val params = mapOf("token" to currentToken.refreshToken)

        val response = withContext(Dispatchers.IO) {
            callRemoteFunction("baidupan-refresh-token", params)
        }

        val jsonObject = JsonTextParser.parseString(response as String).asJsonObject

        val accessToken = jsonObject.get("access_token")?.asString
            ?: throw Exception("Missing access_token")
        val expiresIn = jsonObject.get("expires_in")?.asInt ?: 3600
        // The reply may omit refresh_token or scope, so the old values are kept and a later
        // refresh still has a refresh token to send.
        val refreshToken = jsonObject.get("refresh_token")?.asString
            ?: currentToken.refreshToken
        val scope = jsonObject.get("scope")?.asString
            ?: currentToken.scope

        val newToken = BaiduYunAccessToken(
            accessToken = accessToken,
            expiresIn = expiresIn,
            refreshToken = refreshToken,
            scope = scope,
            expireDate = null
        )
        // Example: a current time of 1,700,000 s with expires_in 7200 gives expireDate 1,707,200.
        newToken.expireDate = System.currentTimeMillis() / 1000 + newToken.expiresIn

        client.currentToken = newToken
        HMLog.d("BaiduPanApiClient", "刷新访问令牌成功")

        withContext(Dispatchers.IO) {
            CreatePlayerSourceRequest(client).execute()
        }
    }
}
