/*
 * Turns a named cloud-storage OAuth method into a service path plus a JSON parameter map, signs it
 * through CatalogApi, and runs the call synchronously on the IO dispatcher, returning the raw
 * response body. An unknown method name, a non-successful status or an empty body each ends in an
 * exception, so callers get either non-empty text or a throw.
 */
package app.analytics

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MelreLioRequest(method: String, params: Map<String, String>?): String = withContext(Dispatchers.IO) {
    val actualParams = params ?: emptyMap()
    // The QR-code method ignores caller params, while the baidupan methods rename keys. For
    // example, {"token" to "abc"} is sent as refresh_token=abc with grant_type refresh_token, and
    // a missing key is sent as an empty string.
    val payload = when (method) {
        "alipan-get-qr-code" -> MelreLioRequestSpec("/mobile/v1/cloud/alipan/oauth/qrcode", emptyMap())
        "alipan-get-access-token" -> MelreLioRequestSpec("/mobile/v1/cloud/alipan/oauth/token", actualParams)
        "baidupan-get-token-by-code" -> MelreLioRequestSpec(
            "/mobile/v1/cloud/baidupan/oauth/token",
            mapOf(
                "grant_type" to "authorization_code",
                "code" to (actualParams["code"] ?: ""),
                "redirect_uri" to (actualParams["redirect"] ?: "")
            )
        )
        "baidupan-refresh-token" -> MelreLioRequestSpec(
            "/mobile/v1/cloud/baidupan/oauth/token",
            mapOf(
                "grant_type" to "refresh_token",
                "refresh_token" to (actualParams["token"] ?: "")
            )
        )
        "baidupan-get-token-by-device-code" -> MelreLioRequestSpec(
            "/mobile/v1/cloud/baidupan/oauth/token",
            mapOf(
                "grant_type" to "device_code",
                "device_code" to (actualParams["device_code"] ?: "")
            )
        )
        else -> throw IllegalArgumentException("Unsupported MelreLio service method: $method")
    }
    val body = NetworkConfig.gson.toJson(payload.params)
    // Each call fetches its own client id from SecretHolder.randomBytes and its own nonce from
    // CatalogApi.nonce.
    val request = CatalogApi.buildSignedRequest(
        path = payload.path,
        body = body,
        clientId = SecretHolder.randomBytes(),
        nonce = CatalogApi.nonce()
    )
    NetworkConfig.defaultClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            HMLog.w("HMCatalogMobile", "request failed path=${payload.path} status=${response.code}")
            throw IllegalStateException("MelreLio service error: ${response.code}")
        }
        response.body?.string()?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("MelreLio service returned empty data")
    }
}
