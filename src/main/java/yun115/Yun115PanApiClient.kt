/*
 * Talks to the 115 open API for one PlayerSource. It holds the token parsed from the source's
 * authToken in memory, renews it when it is expired or rejected, and sends it as a bearer header
 * on each JSON GET. requestJson goes through ensureToken, which needs a token from the source or
 * from exchangeAuthorizationCode first. refreshToken runs under a mutex and is skipped when a
 * refresh finished under 10 seconds ago and the token is still valid. isSuccess, parseErrorCode
 * and parseErrorMessage read the loosely typed state, code and message fields the replies use.
 */
package yun115

import android.content.Context
import android.content.SharedPreferences
import app.model.PlayerSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.melrelio.app.utils.HMLog
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

class Yun115PanApiClient(
    internal val playerSource: PlayerSource,
    context: Context
) {

    /**
     * Null until a token is parsed in init or set by exchangeAuthorizationCode; while it is null,
     * ensureToken throws.
     */
    internal var token: Yun115TokenData? = null
    internal val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    internal val gson = Gson()

    internal val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * A malformed authToken is only logged and leaves token null; an empty one is not parsed at
     * all.
     */
    init {
        try {
            val authToken = playerSource.authToken
            if (authToken.isNotEmpty()) {
                token = gson.fromJson(authToken, Yun115TokenData::class.java)
            }
        } catch (e: Exception) {
            HMLog.e("Yun115PanApiClient", "Failed to load from PlayerSource", e)
        }
    }

    private val refreshMutex = Mutex()
    /**
     * Epoch seconds of the last completed refresh; 0 means none yet, so the first refresh always
     * runs.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Returns the held token, or a refreshed one when isExpired says so; with no token held it
     * throws before any network call.
     */
    internal suspend fun ensureToken(): Yun115TokenData {
        val t = token ?: throw Exception("当前token不存在")
        if (t.isExpired()) {
            HMLog.d("Yun115PanApiClient", "Token expired, refreshing...")
            return refreshToken()
        }
        return t
    }

    /** Lists every file of the folder folderId, page by page ("0" is the root). */
    suspend fun loadFileList(folderId: String): List<Yun115File> = FileListLoader(this, folderId).load()

    /**
     * 获取用户信息（需要 token）
     */
    suspend fun getUserInfo(tokenJson: String): Yun115UserInfo {
        return withContext(Dispatchers.IO) {
            UserInfoFetcher(this@Yun115PanApiClient, tokenJson).fetch()
        }
    }

    /**
     * GETs url with the bearer token and returns the JSON reply; an auth error (99 or 401xxxxx)
     * refreshes the token once and retries, any other failure throws.
     */
    suspend fun requestJson(url: String): JsonObject {
        // The token is read once up front; only the auth-error branch below replaces it.
        var auth = ensureToken()
        var retried = false
        while (true) {
            val request = Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer ${auth.accessToken}")
                .addHeader("User-Agent", getUserAgentStatic())
                .get()
                .build()
            // The body is read inside use so the response is closed even when reading fails; a
            // missing body becomes an exception.
            val body = withContext(Dispatchers.IO) { httpClient.newCall(request).execute().use { it.body?.string() } }
                ?: throw Exception("115 $url failed: empty response")
            // A reply that parses but is not a JSON object, such as an array, is treated as
            // malformed.
            val json = JsonParser.parseString(body) as? JsonObject ?: throw Exception("115 $url: malformed response")
            if (isSuccess(json)) return json
            val code = parseErrorCode(json)
            // Example: code 40140125 or 99 on the first attempt refreshes the token and loops
            // once. The same code after the retry, or any other code such as -1 for no code field,
            // falls through to the throw.
            if (!retried && (code == 99 || code in 40100000..40199999)) {
                auth = refreshToken()
                retried = true
                continue
            }
            throw Exception("115 $url failed: ${parseErrorMessage(json)} (code=$code)")
        }
    }

    /**
     * 根据 state / success 字段判断是否成功
     */
    internal fun isSuccess(json: JsonObject): Boolean {
        // state wins over success; a reply with neither counts as success, as does a non-primitive
        // value.
        val stateElement = json.get("state") ?: json.get("success") ?: return true

        if (stateElement is JsonPrimitive) {
            if (stateElement.isBoolean) {
                return stateElement.asBoolean
            }
            if (stateElement.isNumber) {
                // Any non-zero number, such as 1 or -1, counts as success.
                return stateElement.asInt != 0
            }
            if (stateElement.isString) {
                val value = stateElement.asString.trim().lowercase(Locale.US)
                // Unlisted strings such as "ok" count as success, so only the listed false words
                // fail.
                return when (value) {
                    "true", "1", "success", "yes" -> true
                    "false", "0", "failed", "failure", "no" -> false
                    else -> true
                }
            }
        }
        return true
    }

    /**
     * 解析错误码
     */
    internal fun parseErrorCode(json: JsonObject): Int {
        // code is tried before errno. A numeric string like "401" is parsed, while a non-numeric
        // string is skipped and the next key is tried.
        val code = sequenceOf("code", "errno")
            .mapNotNull { key ->
                json.get(key)?.let { element ->
                    when {
                        element.isJsonPrimitive && element.asJsonPrimitive.isNumber -> element.asInt
                        element.isJsonPrimitive && element.asJsonPrimitive.isString -> element.asString.toIntOrNull()
                        else -> null
                    }
                }
            }
            .firstOrNull()
        // -1 marks a reply with no usable code; requestJson treats it as a non-auth error.
        return code ?: -1
    }

    /**
     * 解析错误信息
     */
    internal fun parseErrorMessage(json: JsonObject): String {
        // message is preferred over error; without either, the text is "unknown".
        return sequenceOf("message", "error")
            .mapNotNull { key -> json.get(key)?.asString }
            .firstOrNull() ?: "unknown"
    }

    /**
     * 刷新 Access Token
     */
    suspend fun refreshToken(): Yun115TokenData {
        // A caller that waits on the mutex while another refresh runs then meets the 10-second
        // check. If the held token is not expired, it returns that token without a second refresh
        // call.
        return refreshMutex.withLock {
            // 防重复：10秒内刷新只执行一次
            if (System.currentTimeMillis() / 1000 - lastRefreshTime < 10 && token != null && !token!!.isExpired()) {
                return token!!
            }

            val newToken = withContext(Dispatchers.IO) {
                TokenRefresher(this@Yun115PanApiClient).refresh()
            }
            // The time is stamped only after a successful refresh; if the refresher throws,
            // lastRefreshTime keeps its old value and the next call tries again.
            lastRefreshTime = System.currentTimeMillis() / 1000
            newToken
        }
    }

    /**
     * Exchanges the authorization code of the browser login for a token; returns the token as
     * JSON (the form PlayerSource.authToken holds) and keeps it as this client's token.
     * POST https://passportapi.115.com/open/authCodeToToken
     */
    suspend fun exchangeAuthorizationCode(code: String, redirectUri: String): String = withContext(Dispatchers.IO) {
        // client_id is read from the preferences, with a fixed fallback when none is stored.
        val form = okhttp3.FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", redirectUri)
            .add("client_id", prefs.getString("client_id", null) ?: "YOUR_CLIENT_ID")
        // The client secret is only sent when a setting holds one; none is built in.
        prefs.getString("client_secret", null)?.let { form.add("client_secret", it) }
        val request = Request.Builder()
            .url("${com.melrelio.app.service.ServiceHosts.yun115Passport}/open/authCodeToToken")
            .addHeader("User-Agent", getUserAgentStatic())
            .post(form.build())
            .build()
        // The call runs synchronously on the IO dispatcher this function switched to.
        val body = httpClient.newCall(request).execute().use { it.body?.string() }
            ?: throw Exception("115 authCodeToToken failed: empty response")
        val json = JsonParser.parseString(body) as? JsonObject ?: throw Exception("115 authCodeToToken: malformed response")
        val data = json.getAsJsonObject("data")
        // A reply that reports success but lacks a data object fails here too.
        if (!isSuccess(json) || data == null) {
            throw Exception("115 authCodeToToken failed: ${parseErrorMessage(json)} (code=${parseErrorCode(json)})")
        }
        // createdAt is stamped locally in epoch seconds at the moment of the exchange, alongside
        // the server's expires_in.
        val newToken = Yun115TokenData(
            accessToken = data.get("access_token")?.asString ?: throw Exception("115 authCodeToToken: no access_token"),
            refreshToken = data.get("refresh_token")?.asString ?: throw Exception("115 authCodeToToken: no refresh_token"),
            expiresIn = data.get("expires_in")?.asInt ?: throw Exception("115 authCodeToToken: no expires_in"),
            createdAt = System.currentTimeMillis() / 1000,
        )
        // Setting token here lets ensureToken and requestJson work at once, even for a client
        // whose source had no authToken.
        token = newToken
        // The returned string is the same JSON form that init parses back from
        // PlayerSource.authToken.
        gson.toJson(newToken)
    }

    companion object {
        private const val PREFS_NAME = "yun115_prefs"
        /**
         * Followed by the userId, so each user's info JSON is stored under its own key.
         */
        internal const val KEY_YUN115_USER_INFO_PREFIX = "yun115_user_info_"

        /** The User-Agent the 115 open API requests carry. */
        fun getUserAgentStatic(): String = "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0"
    }
}
