/*
 * Replaces the client's access token once its expiry time has passed, and does nothing when there
 * is no token or no expiry date. It sends the refresh token to the proxy under
 * baidupan-refresh-token and builds the new token from the reply.
 */
package baidu.api

import app.analytics.CatalogProxyClient
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaiduTokenRefresher(private val client: BaiduPanApiClient) {
    suspend fun refresh() {
        val token = client.token ?: return
        val now = System.currentTimeMillis() / 1000
        val expireDate = token.expireDate ?: return
        // Only refresh once the stored expiry time has been reached
        if (now < expireDate) return

        HMLog.d("BaiduPanApiClient", "开始刷新访问令牌")
        val body = mapOf("token" to token.refreshToken)
        val json = CatalogProxyClient.requestProxyOnIo("baidupan-refresh-token", body)
        val obj = QrJsonUtils.parseString(json).asJsonObject
        val accessToken = obj.get("access_token")?.asString
            ?: throw Exception("Missing access_token")
        // Missing fields fall back to 3600 seconds and to the old refresh token and scope.
        val expiresIn = obj.get("expires_in")?.asInt ?: 3600
        val refreshToken = obj.get("refresh_token")?.asString ?: token.refreshToken
        val scope = obj.get("scope")?.asString ?: token.scope
        val newToken = BaiduYunAccessToken(
            accessToken = accessToken,
            expiresIn = expiresIn,
            refreshToken = refreshToken,
            scope = scope,
            expireDate = null
        )
        // For example, a current time of 1,000,000 with expiresIn 3600 gives expireDate 1,003,600.
        newToken.expireDate = System.currentTimeMillis() / 1000 + newToken.expiresIn
        client.token = newToken
        HMLog.d("BaiduPanApiClient", "刷新访问令牌成功")
        // build throws when client.userInfo is still null, and by then the new token is already
        // stored.
        withContext(Dispatchers.IO) {
            BaiduPlayerSourceBuilder(client).build()
        }
    }
}
