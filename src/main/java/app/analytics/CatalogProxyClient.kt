/*
 * Sends signed POST requests to a catalog proxy, with a JSON body that describes a GET: method,
 * resource path and key-sorted query. fetchProxyResource builds that body, reads the secret bytes
 * and the installation ID, and has buildSignedRequest sign it. It then runs the call synchronously
 * and returns the status, body and Retry-After. requestProxyOnIo moves that blocking call onto the
 * IO dispatcher and keeps only the body. installationID keeps one lowercase UUID per install in
 * shared preferences and caches it in NetworkConstants.
 */
package app.analytics

import app.ui.favorites.getAppContext
import com.melrelio.app.AppGlobal
import com.melrelio.app.utils.HMLog
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.time.Instant
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object CatalogProxyClient {
    /**
     * Double-checked: the unlocked read is the fast path, and the second read inside the lock
     * means only one thread can generate and store an ID.
     */
    fun installationID(): String = NetworkConstants.cachedValue ?: synchronized(NetworkConstants.lock) {
        NetworkConstants.cachedValue ?: run {
            val appGlobal = AppGlobal.instance
            val preferences = getAppContext().getSharedPreferences("melrelio_catalog_mobile", 0)
            // A stored empty string counts as absent, so a fresh UUID replaces it; apply()
            // persists asynchronously while the cache is set immediately.
            preferences.getString("client_id", null)?.takeIf { it.isNotEmpty() }?.also { NetworkConstants.cachedValue = it } ?: UUID.randomUUID().toString().lowercase(Locale.ROOT).also {
                preferences.edit().putString("client_id", it).apply()
                NetworkConstants.cachedValue = it
            }
        }
    }

    /**
     * Non-success statuses do not throw here, so the caller gets the error body; only IOException
     * escapes.
     */
    internal suspend fun requestProxyOnIo(key: String, query: Map<String, Any?>): String = withContext(Dispatchers.IO) {
        fetchProxyResource(key, query).body
    }

    internal fun fetchProxyResource(resource: String, query: Map<String, Any?>): ProxyResponse {
        val client = NetworkConstants.longHttpClient
        // TreeMap orders query keys, so equal queries give identical JSON and therefore the same
        // body hash whatever the caller's map order.
        val key = NetworkConstants.gson.toJson(linkedMapOf("method" to "GET", "path" to resource, "query" to TreeMap(query)))
        val hmac = CryptoHashProvider.instance::keyBytes
        val installationId = this::installationID
        val secret = hmac()
        val request = buildSignedRequest("/mobile/v1/proxy/tmdb", key, installationId(), secret)
        return try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // Failed statuses are only logged; the response is still returned so callers can
                // inspect the status code and Retry-After.
                if (!response.isSuccessful) {
                    HMLog.w("HMCatalogMobile", "proxy request failed path=/mobile/v1/proxy/tmdb resource=$resource status=${response.code}")
                }
                ProxyResponse(response.code, body, response.header("Retry-After"))
            }
        } catch (exception: IOException) {
            HMLog.w("HMCatalogMobile", "proxy transport failed path=/mobile/v1/proxy/tmdb resource=$resource error=${exception::class.java.simpleName}: ${exception.message}")
            // Rethrown after logging so callers still see the transport failure.
            throw exception
        }
    }

    internal fun buildSignedRequest(path: String, body: String, clientId: String, secretKey: ByteArray): Request {
        val timestamp = Instant.now().epochSecond.toString()
        // 16 random bytes encode to a 22-character URL-safe string without padding.
        val nonce = ByteArray(16).also { NetworkConstants.secureRandom.nextBytes(it) }.let { raw ->
            java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(raw)
        }
        // Lowercase hex SHA-256 of the exact body bytes, always 64 characters.
        val bodyHash = MessageDigest.getInstance("SHA-256").digest(body.toByteArray(StandardCharsets.UTF_8)).joinToString(separator = "") { byte -> "%02x".format(byte) }
        // Newline-joined fields whose order and values must match what the verifier rebuilds; the
        // method is always POST, matching the request built below.
        val canonical = listOf("MELRELIO-HMAC-SHA256-V1", "android-v1", timestamp, nonce, clientId, "POST", path, bodyHash).joinToString(separator = "\n")
        val signature = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secretKey, "HmacSHA256")) }.doFinal(canonical.toByteArray(StandardCharsets.UTF_8))
        )
        // Trailing slashes of the base URL are trimmed, so a base ending in "/api/" plus the path
        // yields "/api/mobile/v1/proxy/tmdb" without a double slash.
        return Request.Builder()
            .url(System.getProperty("melrelio.catalog.proxy_url", "https://api.example/api").trimEnd('/') + path)
            .post(body.toRequestBody("application/json".toMediaType()))
            .header("X-MelreLio-Key-Id", "android-v1")
            .header("X-MelreLio-Timestamp", timestamp)
            .header("X-MelreLio-Nonce", nonce)
            .header("X-MelreLio-Client-Id", clientId)
            .header("X-MelreLio-Body-SHA256", bodyHash)
            .header("X-MelreLio-Signature", signature)
            .build()
    }
}
