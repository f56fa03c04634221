/*
 * Trades an authorization code for a token via the remote function baidupan-get-token-by-code,
 * sending the code together with the fixed callback redirect. The result is stored on the client
 * as its current token before it is returned. Unlike the refresh path, a reply without
 * refresh_token is rejected here, since there is no earlier token to fall back on.
 */
package app.baidu.yun

import baidu.api.BaiduPanApiClient
import app.analytics.callRemoteFunction
import com.google.gson.JsonParser as JsonTextParser
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Exchanges an authorization code for a Baidu access token. */
internal class TokenByCodeRequest(
    private val client: BaiduPanApiClient,
    private val code: String
) {
    suspend fun execute(): BaiduYunAccessToken {
        val params = mapOf(
            "code" to code,
            "redirect" to "exampleapp://app.example/callback/baidupan"
        )

        val response = withContext(Dispatchers.IO) {
            callRemoteFunction("baidupan-get-token-by-code", params)
        }

        val jsonObject = JsonTextParser.parseString(response as String).asJsonObject

        val accessToken = jsonObject.get("access_token")?.asString
            ?: throw Exception("Missing access_token")
        val expiresIn = jsonObject.get("expires_in")?.asInt ?: 3600
        val refreshToken = jsonObject.get("refresh_token")?.asString
            ?: throw Exception("Missing refresh_token")
        // When absent, expires_in defaults to 3600 seconds and scope to an empty string. The
        // expiry set below is that many seconds past the current epoch second.
        val scope = jsonObject.get("scope")?.asString ?: ""

        val token = BaiduYunAccessToken(
            accessToken = accessToken,
            expiresIn = expiresIn,
            refreshToken = refreshToken,
            scope = scope,
            expireDate = null
        )
        token.expireDate = System.currentTimeMillis() / 1000 + token.expiresIn

        client.currentToken = token
        HMLog.d("BaiduPanApiClient", "获取访问令牌成功（授权码方式）")
        return token
    }
}
