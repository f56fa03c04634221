/*
 * Builds a request body from an authorization code or, failing that, a refresh token. It posts the
 * body to the alipan-get-access-token endpoint through NetworkConfig and turns the JSON reply into
 * an AccessToken, logging its type and expiry.
 */
package garrofen

import app.analytics.NetworkConfig
import com.google.gson.JsonParser
import com.melrelio.app.utils.HMLog

class AccessTokenFetcher(private val code: String?, private val refreshToken: String?) {
    suspend fun fetch(): AccessToken {
        // An authorization code takes precedence over a refresh token.
        val body = mutableMapOf<String, String>()
        // With both values null, the body goes out empty.
        if (code != null) {
            body["code"] = code
        } else if (refreshToken != null) {
            body["refresh_token"] = refreshToken
        }

        val responseBody =
            NetworkConfig.instance.postJson("alipan-get-access-token", body)
        // asJsonObject throws if the reply is not a JSON object, while absent fields below simply
        // become null.
        val json = JsonParser.parseString(responseBody).asJsonObject
        val accessToken = json.get("access_token")?.asString
        val newRefreshToken = json.get("refresh_token")?.asString
        val expiresIn = json.get("expires_in")?.asInt
        val tokenType = json.get("token_type")?.asString
        val token = AccessToken(expiresIn, null, accessToken, newRefreshToken, tokenType)
        HMLog.d(
            "GarroFenApiClient", "获取访问令牌成功: tokenType=${token.tokenType}, expiresIn=${token.expiresIn}"
        )
        return token
    }
}
