/*
 * Wraps authenticated GET calls to the 115 cloud-drive API behind one cached token. The token is
 * parsed from the player source's stored auth JSON at construction, handed out by getValidToken,
 * and renewed under a mutex by refreshToken. requestJson runs callApi on the IO dispatcher;
 * callApi builds a Bearer request with buildRequest, parses the body as a JSON object and judges
 * it with isSuccess, getErrorCode and isTokenInvalidCode, refreshing and retrying at most once on
 * an auth error before throwing. After construction, token and tokenFetchedAt are written only
 * inside the mutex.
 */
package app.yun115

import com.melrelio.app.service.yun115.Yun115TokenData
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonParser
import app.search.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.model.PlayerSource
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 115 网盘 API 客户端 - Token 管理、鉴权请求
 */
class Yun115PanApiClient(internal val playerSource: PlayerSource, context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("yun115_prefs", Context.MODE_PRIVATE)
    internal val gson: Gson = Gson()
    internal val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val tokenMutex = Mutex()
    private var token: Yun115TokenData? = null
    /**
     * Epoch seconds of the last successful refresh; 0 means none yet, so the first refresh never
     * takes the reuse shortcut.
     */
    private var tokenFetchedAt: Long = 0

    init {
        try {
            val json = playerSource.authToken
            // An empty stored token leaves token null, and getValidToken and refreshToken then
            // throw on every call.
            if (json.isNotEmpty()) {
                token = gson.fromJson(json, Yun115TokenData::class.java)
            }
        } catch (e: Exception) {
            // A parse failure is logged and swallowed, leaving token null.
            HMLog.e("Yun115PanApiClient", "Failed to load from PlayerSource", e)
        }
    }

    // ============================================================
    // Token 管理
    // ============================================================

    internal suspend fun getValidToken(): Yun115TokenData {
        val current = token ?: throw Exception("当前token不存在")

        // Expiry is checked without the lock; refreshToken rechecks under the mutex before doing
        // any work.
        if (current.isExpired()) {
            HMLog.d("Yun115PanApiClient", "Token expired, refreshing...")
            return refreshToken()
        }
        return current
    }

    internal suspend fun refreshToken(): Yun115TokenData {
        tokenMutex.withLock {
            val now = System.currentTimeMillis() / 1000
            // 10 秒内刚刷新过且仍有效时直接复用
            if (now - tokenFetchedAt < 10) {
                val current = token
                if (current != null && !current.isExpired()) return current
            }

            val newToken = withContext(Dispatchers.IO) {
                val current = token ?: throw Exception("当前token不存在")
                val refreshed = current.refresh()
                token = refreshed
                refreshed
            }
            // Set only after refresh returns; if refresh throws, both token and this stamp keep
            // their old values.
            tokenFetchedAt = System.currentTimeMillis() / 1000
            return newToken
        }
    }

    suspend fun requestJson(url: String): JsonObject = withContext(Dispatchers.IO) {
        // The URL doubles as the label in error messages.
        callApi(url) { buildRequest(url, it) }
    }

    // ============================================================
    // 统一 API 封装
    // ============================================================

    internal suspend fun callApi(
        label: String,
        build: (Yun115TokenData) -> Request
    ): JsonObject {
        var auth = getValidToken()
        var triedRefresh = false

        while (true) {
            // execute blocks the thread, so callApi must run off the main thread, as requestJson
            // arranges.
            val response = httpClient.newCall(build(auth)).execute()
            // The response is closed before parsing; a null body throws.
            val bodyStr = response.use { it.body?.string()
                ?: throw Exception("115 $label failed: empty response") }

            // Text that is JSON but not an object, such as an array, becomes an ApiException;
            // invalid JSON throws from the parser itself.
            val json = JsonParser.parseString(bodyStr) as? JsonObject
                ?: throw ApiException("115 $label: malformed response")

            // The default of false makes a body without state or success count as a failure.
            if (isSuccess(json, false)) return json

            val statusCode = getErrorCode(json)

            // token 失效时只刷新重试一次
            if (!triedRefresh && isTokenInvalidCode(statusCode)) {
                auth = refreshToken()
                triedRefresh = true
                continue
            }

            throw Exception("115 $label failed: ${getErrorMessage(json)} (code=$statusCode)")
        }
    }

    // ============================================================
    // 内部工具方法
    // ============================================================

    internal fun isTokenInvalidCode(code: Int): Boolean {
        // Covers 99 and every eight-digit code beginning with 401.
        return code == 99 || (code in 40100000..40199999)
    }

    internal fun getErrorCode(json: JsonObject): Int {
        // A numeric "code" wins over "errno"; if neither is numeric the result is -1, which never
        // counts as a token error.
        return sequenceOf("code", "errno")
            .mapNotNull { key ->
                val value = json.get(key)
                if (value is JsonPrimitive && value.isNumber) value.asInt else null
            }
            .firstOrNull() ?: -1
    }

    internal fun getErrorMessage(json: JsonObject): String {
        return sequenceOf("message", "error")
            .mapNotNull { key ->
                val value = json.get(key)
                if (value is JsonPrimitive && value.isString) value.asString else null
            }
            .firstOrNull() ?: "unknown"
    }

    internal fun isSuccess(json: JsonObject, defaultValue: Boolean): Boolean {
        // "state" wins over "success" even when it is not a primitive, such as an explicit JSON
        // null, which falls back to the default.
        val element = json.get("state") ?: json.get("success") ?: return defaultValue
        if (element !is JsonPrimitive) return defaultValue
        if (element.isBoolean) return element.asBoolean
        if (element.isNumber) return element.asInt != 0
        if (!element.isString) return defaultValue

        // Strings are trimmed and lowercased, so " Yes " means true; a number such as 2 means true
        // and 0 false.
        return when (element.asString.trim().lowercase(Locale.US)) {
            "1", "true", "yes", "success" -> true
            "0", "false", "no", "failed", "failure" -> false
            else -> defaultValue
        }
    }

    /**
     * 构建带 Bearer token 的请求
     */
    internal fun buildRequest(url: String, auth: Yun115TokenData): Request {
        return Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer ${auth.accessToken}")
            .addHeader("User-Agent", getUserAgentStatic())
            .get()
            .build()
    }

    companion object {
        /** The User-Agent every request to the 115 open API carries. */
        fun getUserAgentStatic(): String = "StreamBox/1.0 (Android; API 34) OkHttp/4.12.0"
    }
}
