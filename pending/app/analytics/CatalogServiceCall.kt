/*
 * Maps a service method name to a fixed backend path and request body, serializes that body to
 * JSON, sends it as a signed request and returns the raw response text. An unknown method throws
 * IllegalArgumentException before any network work. A non-success status or an empty body throws
 * IllegalStateException. OkHttp's execute() is synchronous, so the call blocks whichever thread
 * runs this coroutine.
 */
package app.analytics

import com.melrelio.app.utils.HMLog

class CatalogServiceCall(
    private val serviceMethod: String,
    private val params: Map<String, Any?>?,
) {
    suspend fun call(): String {
        // Null params become an empty map, so every missing key below turns into an empty string
        // through orEmpty.
        val requestBody = params ?: emptyMap()
        // The three baidupan methods share one token path and differ only in grant_type and
        // fields, with keys renamed, e.g. params "redirect" is sent as "redirect_uri" and "token"
        // as "refresh_token"; the qr-code case ignores params and sends {}.
        val endpoint =
            when (serviceMethod) {
                "alipan-get-qr-code" -> Endpoint("/mobile/v1/cloud/alipan/oauth/qrcode", emptyMap())
                "alipan-get-access-token" -> Endpoint("/mobile/v1/cloud/alipan/oauth/token", requestBody)
                "baidupan-get-token-by-device-code" ->
                    Endpoint(
                        "/mobile/v1/cloud/baidupan/oauth/token",
                        mapOf(
                            "grant_type" to "device_code",
                            "device_code" to ((requestBody["device_code"] as String?).orEmpty()),
                        ),
                    )
                "baidupan-get-token-by-code" ->
                    Endpoint(
                        "/mobile/v1/cloud/baidupan/oauth/token",
                        mapOf(
                            "grant_type" to "authorization_code",
                            "code" to ((requestBody["code"] as String?).orEmpty()),
                            "redirect_uri" to ((requestBody["redirect"] as String?).orEmpty()),
                        ),
                    )
                "baidupan-refresh-token" ->
                    Endpoint(
                        "/mobile/v1/cloud/baidupan/oauth/token",
                        mapOf(
                            "grant_type" to "refresh_token",
                            "refresh_token" to ((requestBody["token"] as String?).orEmpty()),
                        ),
                    )
                else -> throw IllegalArgumentException("Unsupported Relaydesk service method: $serviceMethod")
            }

        val bodyJson = gson.toJson(endpoint.body)
        // The HMAC key and installation id are fetched anew on every call.
        val signedRequest =
            CatalogProxyClient.buildSignedRequest(
                path = endpoint.path,
                bodyJson = bodyJson,
                hmacKey = HmacKeyProvider.buildHmacKey(),
                installationId = CatalogProxyClient.getInstallationId(),
            )

        // use closes the response even when the status check throws.
        httpClient.newCall(signedRequest).execute().use { response ->
            if (!response.isSuccessful) {
                HMLog.w("HMCatalogMobile", "request failed path=${endpoint.path} status=${response.code}")
                throw IllegalStateException("Relaydesk service error: ${response.code}")
            }
            // string() consumes the body, so it is read exactly once here.
            val body = response.body?.string()
            if (body.isNullOrEmpty()) {
                throw IllegalStateException("Relaydesk service returned empty data")
            }
            return body
        }
    }
}
