/*
 * Exchanges a device code for a Baidu Pan token through the catalog proxy. An error field in the
 * reply becomes BaiduAuthorizationException; on success the token is built, stored on the client
 * and returned.
 */
package baidu.api

import app.analytics.CatalogProxyClient
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog

suspend fun BaiduPanApiClient.tokenByDeviceCode(deviceCode: String): BaiduYunAccessToken {
    // 调用catalog code响应
    val params = mapOf(
        "device_code" to deviceCode
    )
    val response = CatalogProxyClient.requestProxyOnIo("baidupan-get-token-by-device-code", params)

    // The clock is read after the proxy reply but before parsing, so expireDate counts from when
    // the response arrived.
    val currentTime = System.currentTimeMillis() / 1000
    val jsonObject = QrJsonUtils.parseString(response).asJsonObject

    // A JSON null error is treated like an absent one, and blank strings are ignored too.
    val error = jsonObject["error"]?.takeIf { !it.isJsonNull }?.asString
    if (!error.isNullOrBlank()) throw BaiduAuthorizationException("Baidu authorization: $error")

    val expiresIn = jsonObject["expires_in"]?.asInt ?: 3600
    // A zero or negative lifetime fails with IllegalArgumentException.
    require(expiresIn > 0) { "Invalid token lifetime" }

    // 构建 token 对象
    val tokenData = BaiduYunAccessToken(
        accessToken = jsonObject["access_token"]?.asString ?: throw Exception("Missing access_token"),
        expiresIn = expiresIn,
        refreshToken = jsonObject["refresh_token"]?.asString ?: throw Exception("Missing refresh_token"),
        scope = jsonObject["scope"]?.asString.orEmpty(),
        expireDate = currentTime + expiresIn,
    )

    // 保存 token
    token = tokenData
    HMLog.d("BaiduPanApiClient", "获取访问令牌成功（设备码方式）")

    return tokenData
}
