package app.cloud.evvanor

import android.content.Context
import android.content.SharedPreferences
import app.model.PlayerSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.evvanor.EvvanorFile
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Client of the Evvanor cloud drive: device-code (QR), account and auth-code sign-in, then file
 * listing and download links for one source. Replies wrap their payload in "data".
 */
class EvvanorPanApiClient(
    private val playerSource: PlayerSource,
    context: Context
) {
    private val context: Context = context.applicationContext
    private val gson = Gson()

    /**
     * Malformed or empty authToken leaves the client signed out; calls needing a token then throw.
     */
    private var token: Token? = playerSource.authToken.takeIf { it.isNotEmpty() }?.let {
        try {
            gson.fromJson(it, Token::class.java)
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load token from PlayerSource", e)
            null
        }
    }

    companion object {
        private const val TAG = "EvvanorPanApiClient"
        private const val PREFS_NAME = "evvanor_prefs"

        /** Base URL of the drive's API (no host is built in); required before any call. */
        const val KEY_BASE_URL = "api_base_url"

        /** OAuth client id sent with the authorization requests when set. */
        const val KEY_CLIENT_ID = "client_id"

        private const val PAGE_SIZE = 100
        private val JSON = "application/json".toMediaType()

        // One shared client: HttpClientFactory builds a new pool on every call.
        private val httpClient by lazy { HttpClientFactory().invoke() }

        private fun prefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        private fun baseUrl(context: Context): String =
            prefs(context).getString(KEY_BASE_URL, null)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("Evvanor API base URL is not set ($PREFS_NAME/$KEY_BASE_URL)")

        private fun FormBody.Builder.addClientId(context: Context): FormBody.Builder {
            prefs(context).getString(KEY_CLIENT_ID, null)?.takeIf { it.isNotBlank() }?.let { add("client_id", it) }
            return this
        }

        /** Sends the request and returns the parsed body, or throws with the status and message. */
        private fun call(request: Request): JsonObject {
            httpClient.newCall(request).execute().use { response ->
                val json = SafeJsonUtils.parseJsonObject(response.body?.string().orEmpty())
                if (!response.isSuccessful) {
                    val message = SafeJsonUtils.optString(json, "error_description")
                        ?: SafeJsonUtils.optString(json, "msg")
                        ?: SafeJsonUtils.optString(json, "error")
                    throw Exception("Evvanor request failed: HTTP ${response.code}${message?.let { " $it" }.orEmpty()}")
                }
                return json
            }
        }

        private fun data(json: JsonObject): JsonObject =
            SafeJsonUtils.getDataObject(json)
                ?: throw IllegalStateException(SafeJsonUtils.optString(json, "msg") ?: "Evvanor response has no data")

        private suspend fun requestToken(context: Context, form: FormBody.Builder): Token =
            withContext(Dispatchers.IO) {
                val request = Request.Builder()
                    .url("${baseUrl(context)}/oauth/token")
                    .post(form.addClientId(context).build())
                    .build()
                val json = call(request)
                TokenParser.parseToken(SafeJsonUtils.getDataObject(json) ?: json)
            }

        /** A client with no stored token, for the sign-in screens. */
        fun createClient(context: Context): EvvanorPanApiClient =
            EvvanorPanApiClient(PlayerSource(type = "evvanor"), context)

        /** Requests a device code whose verification link is shown as a QR code. */
        suspend fun executeAsync(context: Context): DeviceCode = withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("${baseUrl(context)}/oauth/device/code")
                .post(FormBody.Builder().addClientId(context).build())
                .build()
            val json = call(request)
            Gson().fromJson(SafeJsonUtils.getDataObject(json) ?: json, DeviceCode::class.java)
        }

        suspend fun getDeviceCode(): DeviceCode = executeAsync(AppGlobal.instance)

        /** Signs in with account and password. */
        suspend fun executeRequest(context: Context, account: String, password: String): Token =
            requestToken(
                context,
                FormBody.Builder()
                    .add("grant_type", "password")
                    .add("username", account)
                    .add("password", password)
            )

        /** The drive's sign-in page, which redirects to redirectUri with the code and state. */
        fun buildAuthorizeUrl(context: Context, redirectUri: String, state: String): String =
            "${baseUrl(context)}/oauth/authorize".toHttpUrl().newBuilder()
                .addQueryParameter("response_type", "code")
                .apply {
                    prefs(context).getString(KEY_CLIENT_ID, null)?.takeIf { it.isNotBlank() }
                        ?.let { addQueryParameter("client_id", it) }
                }
                .addQueryParameter("redirect_uri", redirectUri)
                .addQueryParameter("state", state)
                .build()
                .toString()

        /** Exchanges the code from the browser sign-in; redirectUri is sent only when given. */
        suspend fun exchangeAuthCodeForToken(context: Context, code: String, redirectUri: String?): Token {
            val form = FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
            redirectUri?.let { form.add("redirect_uri", it) }
            return requestToken(context, form)
        }

    }

    /**
     * One poll of the device-code grant: "success" with the token, or "pending", "slow_down",
     * "expired" or "denied" with none.
     */
    suspend fun fetchAccessTokenByDeviceCode(deviceCode: String): Pair<String, Token?> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("${baseUrl(context)}/oauth/token")
                .post(
                    FormBody.Builder()
                        .add("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
                        .add("device_code", deviceCode)
                        .addClientId(context)
                        .build()
                )
                .build()
            httpClient.newCall(request).execute().use { response ->
                val json = SafeJsonUtils.parseJsonObject(response.body?.string().orEmpty())
                when (SafeJsonUtils.optString(json, "error")) {
                    null -> if (response.isSuccessful) {
                        "success" to TokenParser.parseToken(SafeJsonUtils.getDataObject(json) ?: json)
                    } else {
                        throw Exception("Evvanor request failed: HTTP ${response.code}")
                    }
                    "authorization_pending" -> "pending" to null
                    "slow_down" -> "slow_down" to null
                    "expired_token" -> "expired" to null
                    "access_denied" -> "denied" to null
                    else -> throw Exception(
                        SafeJsonUtils.optString(json, "error_description") ?: SafeJsonUtils.optString(json, "error")
                    )
                }
            }
        }

    /** Builds the source from a token serialised by Gson, fetching the user it belongs to. */
    suspend fun persistToken(tokenJson: String): PlayerSource =
        saveTokenAndUserInfoToLocal(gson.fromJson(tokenJson, Token::class.java))

    /** Stores the token on this client, reads the user and returns the source to save. */
    suspend fun saveTokenAndUserInfoToLocal(token: Token): PlayerSource = withContext(Dispatchers.IO) {
        this@EvvanorPanApiClient.token = token
        val userInfo = getUserInfo()
        val userInfoJson = gson.toJson(userInfo)
        prefs(context).edit().putString("evvanor_user_info_${userInfo.getUserId()}", userInfoJson).apply()
        PlayerSource(
            name = userInfo.getNickName(),
            type = "evvanor",
            authToken = gson.toJson(token),
            userInfo = userInfoJson,
            userId = userInfo.getUserId()
        )
    }

    private suspend fun getUserInfo(): UserInfo {
        val data = data(authorized("/user/info", null))
        return UserInfo(
            SafeJsonUtils.optInt(data, "vipStatus"),
            SafeJsonUtils.optInt(data, "vipLeftSeconds"),
            SafeJsonUtils.optString(data, "userId") ?: throw IllegalStateException("Evvanor user info has no userId"),
            SafeJsonUtils.optString(data, "nickName").orEmpty(),
            SafeJsonUtils.optString(data, "avatar")
        )
    }

    /** Every entry of a folder, page by page; a null parentId lists the root. */
    suspend fun fetchAllFiles(parentId: String?): List<EvvanorFile> {
        val files = ArrayList<EvvanorFile>()
        var page = 1
        while (true) {
            val body = JsonObject().apply {
                parentId?.let { addProperty("parentId", it) }
                addProperty("page", page)
                addProperty("pageSize", PAGE_SIZE)
            }
            val data = data(authorized("/file/list", body))
            val list = data.get("list")?.takeIf { it.isJsonArray }?.asJsonArray
            list?.forEach { files.add(gson.fromJson(it, EvvanorFile::class.java)) }
            val total = SafeJsonUtils.optInt(data, "total")
            // Stops on a short page, or once the reported total is reached.
            if (list == null || list.size() < PAGE_SIZE || (total != null && files.size >= total)) break
            page++
        }
        return files
    }

    suspend fun getFileDetail(fileId: String): EvvanorFile {
        val body = JsonObject().apply { addProperty("fileId", fileId) }
        return gson.fromJson(data(authorized("/file/detail", body)), EvvanorFile::class.java)
    }

    /** Direct link to the file's bytes. */
    suspend fun getResourceDownloadUrl(fileId: String): String {
        val body = JsonObject().apply { addProperty("fileId", fileId) }
        return downloadUrl(data(authorized("/file/download_url", body)))
    }

    /** Link to the video resource bizId of the file. */
    suspend fun getVideoDownloadUrl(fileId: String, bizId: String): String {
        val body = JsonObject().apply {
            addProperty("fileId", fileId)
            addProperty("bizId", bizId)
        }
        return downloadUrl(data(authorized("/video/download_url", body)))
    }

    private fun downloadUrl(data: JsonObject): String =
        (SafeJsonUtils.optString(data, "url") ?: SafeJsonUtils.optString(data, "downloadUrl"))
            ?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Evvanor response has no download url")

    /**
     * Posts the JSON body (an empty object when null) with the bearer token, refreshing an expired
     * token first.
     */
    private suspend fun authorized(path: String, body: JsonObject?): JsonObject = withContext(Dispatchers.IO) {
        val current = validToken()
        val request = Request.Builder()
            .url("${baseUrl(context)}$path")
            .addHeader("Authorization", "Bearer ${current.getAccessToken()}")
            .post(gson.toJson(body ?: JsonObject()).toRequestBody(JSON))
            .build()
        call(request)
    }

    private suspend fun validToken(): Token {
        val current = token ?: throw IllegalStateException("Evvanor access token not available")
        if (!current.isExpired()) return current
        val refreshed = requestToken(
            context,
            FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", current.getRefreshToken())
        )
        token = refreshed
        return refreshed
    }
}
