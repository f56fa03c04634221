/*
 * Exchanges an authorization code or a refresh token for an AccessToken through the proxy's
 * "alipan-get-access-token" action. getAccessTokenBySid calls it with the code from the QR
 * sign-in.
 */
package app.aliyun2

import app.analytics.CatalogProxyClient
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog

/**
 * 请求访问令牌
 */
 suspend fun requestAccessToken(code: String?, refreshToken: String?): AccessToken {
    val bodyParams = mutableMapOf<String, String>()
    // A code wins over a refresh token, and if both are null the body is sent empty.
    if (code != null) {
        bodyParams["code"] = code
    } else if (refreshToken != null) {
        bodyParams["refresh_token"] = refreshToken
    }

    val responseBody = CatalogProxyClient.requestProxyOnIo(
        "alipan-get-access-token",
        bodyParams
    )
    val json = QrJsonUtils.parseString(responseBody).asJsonObject

    // A key missing from the reply gives null, and expiresAt is never filled here.
    val accessToken = AccessToken(

        accessToken = json.get("access_token")?.asString,
        refreshToken =        json.get("refresh_token")?.asString,
        expiresIn = json.get("expires_in")?.asInt,
        expiresAt = null,
        tokenType = json.get("token_type")?.asString

    )

   HMLog.d("GarroFenApiClient", "获取访问令牌成功: tokenType=${accessToken.tokenType}, expiresIn=${accessToken.expiresIn}")
    return accessToken



}
