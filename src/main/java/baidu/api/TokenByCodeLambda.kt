/*
 * Exchanges an OAuth authorization code for a Baidu Pan access token through the catalog proxy,
 * stores it as the client's token and returns it.
 */
package baidu.api

import app.analytics.CatalogProxyClient
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog

suspend fun BaiduPanApiClient.tokenByCode(code: String): BaiduYunAccessToken {
    // 调用catalog code响应
    val params = mapOf(
        "code" to code,
        "redirect" to "sampleapp://sampleapp.example/callback/baidupan"
    )
    val response = CatalogProxyClient.requestProxyOnIo("baidupan-get-token-by-code", params)

    val jsonObject = QrJsonUtils.parseString(response).asJsonObject
    val accessToken = jsonObject["access_token"]?.asString ?: throw Exception("Missing access_token")
    // A missing expires_in falls back to 3600 seconds, while a missing access or refresh token
    // aborts with an exception.
    val expiresIn = jsonObject["expires_in"]?.asInt ?: 3600
    val refreshToken = jsonObject["refresh_token"]?.asString ?: throw Exception("Missing refresh_token")
    val scope = jsonObject["scope"]?.asString ?: ""
    
    // 构建 token 对象
    val tokenData = BaiduYunAccessToken(
        accessToken = accessToken,
        expiresIn = expiresIn,
        refreshToken = refreshToken,
        scope = scope,
        expireDate = null,
    )
    // expireDate is absolute epoch seconds: at 1000000 s now with expiresIn 3600 it becomes
    // 1003600.
    tokenData.expireDate = System.currentTimeMillis() / 1000 + tokenData.expiresIn

    // 保存 token
    token = tokenData
    HMLog.d("BaiduPanApiClient", "获取访问令牌成功（授权码方式）")
    
    return tokenData

}
