package app.account

import app.catalog.auth.AliyunCaptchaChallenge
import app.catalog.auth.CaptchaChallenge
import app.catalog.auth.CatalogAccountStore
import app.catalog.auth.PhoneStatusResponse
import app.catalog.auth.TurnstileChallenge
import catalog.auth.PhoneAuthUtils
import android.content.Context
import com.google.gson.JsonParser
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.melrelio.app.utils.HMLog
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CatalogAccountService(
    private val store: CatalogAccountStore,
) {
    /**
     * Read once at construction: a base URL stored under "api_base_url" in the store's preferences
     * overrides the built-in default. Every request path is appended to it, so it is expected to
     * end with a slash.
     */
    internal val baseUrl: String = store.preferences.getString("api_base_url", null) ?: "https://acme.example/api/"
    /**
     * One client is shared by all calls. A request fails if connecting takes more than 15 seconds,
     * reading takes more than 20, or writing takes more than 15.
     */
    internal val httpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    internal val gson = Gson()
    /**
     * Ensures only one token refresh runs at a time. Callers that wait for it check the state
     * again and reuse a credential another caller has just refreshed.
     */
    private val refreshMutex = Mutex()
    /**
     * Starts with whatever credential the store already holds, so a saved session is available
     * without any network call. saveCredential, clearSession, refreshSession and reloadFromStore
     * update it.
     */
    private val mutableState = MutableStateFlow(CatalogAccountState(credential = store.readCredential(), isRefreshingSession = false))
    val state: StateFlow<CatalogAccountState> = mutableState.asStateFlow()

    fun isLoggedIn(): Boolean = mutableState.value.isSessionValid

    /**
     * Returns null when nobody is logged in or the refresh fails. A token that is not about to
     * expire is returned directly, without taking the refresh lock.
     */
    suspend fun getValidAccessToken(): String? {
        val current = mutableState.value.credential ?: return null
        if (!CatalogAccountCredential.isAccessTokenExpiring(current)) {
            return current.accessToken
        }
        return refreshSession(force = false)?.accessToken
    }

    /**
     * Sends an authenticated call. If the first attempt is rejected, it refreshes the session and
     * retries once. The second attempt's errors go to the caller without another retry.
     */
    suspend fun request(
        path: String,
        method: String = "GET",
        body: Map<String, *>? = null,
    ): String {
        val token = getAccessTokenOrThrow()
        return try {
            execute(path, method, body, token)
        } catch (exception: ApiException2) {
            // Retry once with a forcibly refreshed session on authorization failures.
            if (exception.code != 401 && exception !is Status2Error) throw exception
            // A refresh returning null means there is no usable session, so the call fails with
            // the same error used when no token exists.
            val refreshed = refreshSession(force = true) ?: throw Status2Error.instance
            execute(path, method, body, refreshed.accessToken)
        }
    }

    /**
     * Removes the persisted credential and drops it from the state. Only the credential field
     * changes; isRefreshingSession stays as it is.
     */
    fun clearSession() {
        store.preferences
            .edit()
            .remove("credential_json")
            .apply()
        mutableState.value = mutableState.value.copy(credential = null)
    }

    /**
     * Builds the request body from the normalized email. If a captcha challenge is given, its
     * token or verify parameter is added under the key that challenge type needs. This call sends
     * no access token.
     */
    suspend fun requestEmailCode(
        email: String,
        challenge: CaptchaChallenge?,
    ): CatalogEmailCodeChallenge {
        val normalizedEmail = InputSanitizer.normalizeEmail(email) ?: throw Status3ErrorAlt.instance
        val body =
            linkedMapOf(
                "email" to normalizedEmail,
            )
        challenge?.let {
            val pair =
                when (it) {
                    is TurnstileChallenge -> "turnstileToken" to it.token
                    is AliyunCaptchaChallenge -> "aliyunCaptchaVerifyParam" to it.verifyParam
                }
            body[pair.first] = pair.second
        }
        val responseBody = execute("auth/email-code", "POST", body)
        val json = JsonParser.parseString(responseBody).asJsonObject
        // A response without these fields still yields a usable challenge: 300 for expiresIn, 90
        // for resendAfter, and an empty challengeId.
        return CatalogEmailCodeChallenge(
            email = normalizedEmail,
            expiresIn = json.getOptionalInt("expiresIn") ?: 300,
            resendAfter = json.getOptionalInt("resendAfter") ?: 90,
            challengeId = json.getOptionalString("challengeId").orEmpty(),
        )
    }

    suspend fun loginWithEmailCode(
        email: String,
        challengeId: String,
        code: String,
    ): CatalogAccountCredential {
        val normalizedEmail = InputSanitizer.normalizeEmail(email) ?: throw Status3ErrorAlt.instance
        val normalizedCode = InputSanitizer.extractCodeDigits(code)
        // Rejected locally before any network call, unless the extracted code has exactly six
        // characters and a challenge id is present.
        if (normalizedCode.length != 6 || challengeId.isBlank()) {
            throw Status3Error.instance
        }
        val responseBody =
            execute(
                "auth/login",
                "POST",
                mapOf(
                    "email" to normalizedEmail,
                    "challengeId" to challengeId,
                    "code" to normalizedCode,
                    "clientType" to "android",
                ),
            )
        // Login passes no fallback user, so the user comes only from the response's "user" object,
        // or is an empty user when there is none.
        val credential = parseCredential(responseBody, fallbackUser = null)
        saveCredential(credential)
        return credential
    }

    /**
     * The local session is cleared first, so the user is logged out even if the server call fails.
     * The server is contacted only when a non-blank refresh token was held.
     */
    suspend fun logout() {
        val current = mutableState.value.credential
        clearSession()
        val refreshToken = current?.refreshToken?.takeIf { it.isNotBlank() } ?: return
        runCatching {
            execute(
                "auth/logout",
                "POST",
                mapOf(
                    "refreshToken" to refreshToken,
                ),
                current.accessToken,
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            HMLog.w(TAG, "Logout API failed (local session already cleared): ${error.message}")
        }
    }

    /**
     * The local session is cleared only after the server accepts the deletion. If the request
     * throws, the user stays logged in.
     */
    suspend fun deleteAccount() {
        request("me/account", "DELETE")
        clearSession()
    }

    /**
     * An empty response makes Gson return null, and then a default config is used.
     */
    suspend fun fetchAuthConfig(): CatalogAuthCaptchaConfig {
        val responseBody = execute("auth/config", "GET")
        return gson.fromJson(responseBody, CatalogAuthCaptchaConfig::class.java)
            ?: CatalogAuthCaptchaConfig()
    }

    /**
     * The captcha the server asks for: Aliyun when enabled with prefix and sceneId, else Turnstile
     * when enabled, else none. A failed config fetch counts as none.
     */
    suspend fun captchaProvider(): CaptchaProvider {
        // Cancellation is rethrown. Any other failure, network or parsing, means no captcha is
        // asked for.
        val config =
            try {
                fetchAuthConfig()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                return CaptchaProvider.NONE
            }
        val aliyun = config.aliyunCaptcha
        return when {
            aliyun != null && aliyun.enabled && !aliyun.prefix.isNullOrBlank() && !aliyun.sceneId.isNullOrBlank() -> CaptchaProvider.ALIYUN_CAPTCHA
            config.turnstile.enabled -> CaptchaProvider.TURNSTILE
            else -> CaptchaProvider.NONE
        }
    }

    suspend fun updateDisplayName(displayName: String): CatalogAccountUser {
        // An invalid name fails with code 400 before any request is sent.
        val normalized = InputSanitizer.normalizeDisplayName(displayName) ?: throw CodedErrorVariant(400, null)
        val responseBody =
            request(
                path = "me/profile",
                method = "PATCH",
                body = mapOf("displayName" to normalized),
            )
        val fallbackUser = mutableState.value.credential?.user
        val root = JsonParser.parseString(responseBody).asJsonObject
        // Accepts either a response that wraps the profile in "user" or one that is the profile
        // itself. Fields missing from it keep the values of the current user.
        val parsedUser = root.getAsJsonObject("user") ?: root
        val user = parseUser(parsedUser, fallbackUser)
        // The updated user is persisted only while a credential exists. Otherwise it is just
        // returned.
        mutableState.value.credential?.let { current ->
            saveCredential(CatalogAccountCredential.withUser(current, user))
        }
        return user
    }

    suspend fun fetchPhone(): AccountEditor? {
        val responseBody =
            try {
                request("me/phone", "GET")
            } catch (exception: ApiException2) {
                // Server errors are turned into phone-specific AuthException codes by
                // PhoneAuthUtils.
                throw AuthException(PhoneAuthUtils.mapPhoneError(exception.code, exception.detail))
            }
        // Returns null when the body is empty or carries no phone.
        return gson.fromJson(responseBody, PhoneStatusResponse::class.java)?.phone
    }

    suspend fun requestPhoneCode(
        phone: String,
        challenge: CaptchaChallenge?,
    ): Int {
        // Normalizes the number first, so an invalid number never reaches the server. The captcha
        // handling is the same as for email codes.
        val normalizedPhone = PhoneAuthUtils.normalizePhoneNumber(phone) ?: throw AuthException(AuthErrorCode.INVALID_PHONE)
        val body = linkedMapOf("phone" to normalizedPhone)
        challenge?.let {
            val pair =
                when (it) {
                    is TurnstileChallenge -> "turnstileToken" to it.token
                    is AliyunCaptchaChallenge -> "aliyunCaptchaVerifyParam" to it.verifyParam
                }
            body[pair.first] = pair.second
        }
        val responseBody =
            try {
                request("me/phone/code", "POST", body)
            } catch (exception: ApiException2) {
                throw AuthException(PhoneAuthUtils.mapPhoneError(exception.code, exception.detail))
            }
        // An unparseable or empty body is tolerated here: the resend delay falls back to 60.
        val json = runCatching { JsonParser.parseString(responseBody).asJsonObject }.getOrNull()
        return json?.getOptionalInt("resendAfter") ?: 60
    }

    suspend fun verifyPhoneCode(
        phone: String,
        code: String,
    ): AccountEditor {
        val normalizedPhone = PhoneAuthUtils.normalizePhoneNumber(phone) ?: throw AuthException(AuthErrorCode.INVALID_PHONE)
        val responseBody =
            try {
                request(
                    path = "me/phone/verify",
                    method = "POST",
                    body =
                        mapOf(
                            "phone" to normalizedPhone,
                            "code" to code.trim(),
                        ),
                )
            } catch (exception: AuthException) {
                throw exception
            } catch (exception: ApiException2) {
                throw AuthException(PhoneAuthUtils.mapPhoneError(exception.code, exception.detail))
            }
        // A successful response with no phone is still treated as a failure.
        return gson.fromJson(responseBody, PhoneStatusResponse::class.java)?.phone
            ?: throw AuthException(AuthErrorCode.FAILED)
    }

    private suspend fun refreshSession(force: Boolean): CatalogAccountCredential? {
        // Falls back to the store when the state has no credential, and loads it into the state.
        // This covers a credential written to the store after construction.
        val current =
            mutableState.value.credential
                ?: store.readCredential()?.also { mutableState.value = mutableState.value.copy(credential = it) }
                ?: return null
        // Fast path: without force, a token that is not about to expire skips the lock entirely.
        if (!force && !CatalogAccountCredential.isAccessTokenExpiring(current)) {
            return current
        }
        return refreshMutex.withLock {
            // Another caller may have refreshed the session while this one waited for the lock.
            val latest = mutableState.value.credential ?: return null
            if (!force && !CatalogAccountCredential.isAccessTokenExpiring(latest)) {
                return latest
            }
            // Lets observers of state show that a refresh is in progress. The finally block resets
            // the flag on every exit from this try.
            mutableState.value = mutableState.value.copy(isRefreshingSession = true)
            try {
                val responseBody =
                    execute(
                        "auth/refresh",
                        "POST",
                        mapOf(
                            "refreshToken" to latest.refreshToken,
                        ),
                    )
                // Keeps the previous user as fallback, so a refresh response without user data
                // does not erase the profile.
                parseCredential(responseBody, latest.user).also(::saveCredential)
            } catch (exception: ApiException2) {
                // Only an authorization rejection ends the local session. Other failures keep the
                // credential, so a later call can try the refresh again.
                if (exception.code == 401 || exception is Status2Error) clearSession()
                HMLog.w(TAG, "Failed to refresh Acme session: ${exception.message}")
                null
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                HMLog.w(TAG, "Failed to refresh Acme session: ${exception.message}")
                null
            } finally {
                mutableState.value = mutableState.value.copy(isRefreshingSession = false)
            }
        }
    }

    /**
     * Picks up a credential written to the store elsewhere. The state is replaced only when the
     * loaded value differs from the current one.
     */
    fun reloadFromStore() {
        val loaded = store.readCredential()
        if (loaded != mutableState.value.credential) {
            mutableState.value = mutableState.value.copy(credential = loaded)
        }
    }

    /**
     * Writes asynchronously with apply, and publishes to the state right away, so readers see the
     * new credential before the disk write finishes.
     */
    private fun saveCredential(credential: CatalogAccountCredential) {
        store.preferences
            .edit()
            .putString("credential_json", store.gson.toJson(credential))
            .apply()
        mutableState.value = mutableState.value.copy(credential = credential)
    }

    /**
     * Used by request. A missing credential, a failed refresh and a blank token all end in the
     * same Status2Error.
     */
    private suspend fun getAccessTokenOrThrow(): String = refreshSession(force = false)?.accessToken?.takeIf { it.isNotBlank() } ?: throw Status2Error.instance

    /**
     * Runs on the IO dispatcher because OkHttp's execute blocks the thread. Without a token, no
     * Authorization header is sent.
     */
    internal suspend fun execute(
        path: String,
        method: String,
        body: Map<String, *>? = null,
        accessToken: String? = null,
    ): String =
        withContext(Dispatchers.IO) {
            val request =
                Request
                    .Builder()
                    .url("$baseUrl${path.trimStart('/')}")
                    .header("Accept", "application/json")
                    .apply {
                        accessToken?.takeIf { it.isNotBlank() }?.let {
                            header("Authorization", "Bearer $it")
                        }
                        // GET and DELETE send no body even when one is passed. Every other method
                        // sends the map as JSON, and a null map is sent as "{}".
                        when (method.uppercase()) {
                            "GET", "DELETE" -> {
                                get()
                                if (method.uppercase() == "DELETE") {
                                    method("DELETE", null)
                                }
                            }

                            else ->
                                method(
                                    method,
                                    (body.orEmpty().let(gson::toJson)).toRequestBody(JSON),
                                )
                        }
                    }.build()
            // use closes the response. A non-2xx status throws CodedErrorVariant with the HTTP
            // code and the server's message, when one can be extracted.
            httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw CodedErrorVariant(
                        response.code,
                        extractErrorMessage(text),
                    )
                }
                text
            }
        }

    /**
     * Expiry comes from an ISO "expiresAt" if it is present and valid. Otherwise "expiresIn" is
     * read as seconds from now, e.g. 3600 gives now + 3,600,000 ms. If neither is present, the
     * token is taken to expire one hour from now.
     */
    private fun parseCredential(
        json: String,
        fallbackUser: CatalogAccountUser?,
    ): CatalogAccountCredential {
        val root = JsonParser.parseString(json).asJsonObject
        val credential =
            CatalogAccountCredential(
                accessToken = root.getOptionalString("accessToken").orEmpty(),
                refreshToken = root.getOptionalString("refreshToken").orEmpty(),
                expiresAtEpochMillis =
                    parseInstant(root.getOptionalString("expiresAt"))
                        ?: root.get("expiresIn")
                            ?.takeIf { it !is JsonNull }
                            ?.let { element -> runCatching { element.asLong }.getOrNull() }
                            ?.let {
                                System.currentTimeMillis() + (it * 1_000L)
                            }
                        ?: (System.currentTimeMillis() + (60L * 60L * 1_000L)),
                refreshExpiresAtEpochMillis = parseInstant(root.getOptionalString("refreshExpiresAt")),
                user = root.getAsJsonObject("user")?.let { parseUser(it, fallbackUser) } ?: fallbackUser ?: CatalogAccountUser(),
            )
        // A payload that fails hasUsableCredentials is rejected as an invalid session with code
        // 500, instead of being saved.
        if (!credential.hasUsableCredentials()) {
            throw CodedErrorVariant(500, "Invalid session payload")
        }
        return credential
    }

    /**
     * Each field is taken from the JSON when present as a string; otherwise the fallback's value
     * is kept. Email becomes an empty string when both are missing.
     */
    private fun parseUser(
        json: JsonObject,
        fallback: CatalogAccountUser?,
    ): CatalogAccountUser =
        CatalogAccountUser(
            id = json.getOptionalString("id") ?: fallback?.id,
            email = json.getOptionalString("email") ?: fallback?.email.orEmpty(),
            role = json.getOptionalString("role") ?: fallback?.role,
            displayName = json.getOptionalString("displayName") ?: fallback?.displayName,
            avatarUrl = json.getOptionalString("avatarUrl") ?: fallback?.avatarUrl,
            displayNameNextChangeAt = json.getOptionalString("displayNameNextChangeAt") ?: fallback?.displayNameNextChangeAt,
        )

    internal companion object {
        const val TAG: String = "CatalogAccountService"
        val JSON = "application/json; charset=utf-8".toMediaType()
        // Read outside the lock in getInstance, so it must be volatile for the lock-free first
        // check to see a fully published instance.
        @Volatile
        var instance: CatalogAccountService? = null

        // Double-checked locking: the check inside synchronized stops two threads from each
        // creating a service.
        fun getInstance(context: Context): CatalogAccountService =
            instance ?: synchronized(this) { instance ?: CatalogAccountService(CatalogAccountStore(context)).also { instance = it } }

        // Tries "error", then "message", then "code". For example, {"message":"Bad"} yields "Bad".
        // Non-object JSON or unparseable text yields null.
        fun extractErrorMessage(json: String): String? {
            if (json.isBlank()) {
                return null
            }
            return runCatching {
                val element = JsonParser.parseString(json)
                if (element.isJsonObject) {
                    val `object` = element.asJsonObject
                    `object`.getOptionalString("error")
                        ?: `object`.getOptionalString("message")
                        ?: `object`.getOptionalString("code")
                } else {
                    null
                }
            }.getOrNull()
        }

        // A missing key, JSON null, or a value asString cannot convert (such as an object or
        // array) all give null.
        fun JsonObject.getOptionalString(key: String): String? {
            val element = get(key)
            if (element == null || element is JsonNull) {
                return null
            }
            return runCatching { element.asString }.getOrNull()
        }

        // A missing key, JSON null, or a value Gson cannot read as an int gives null, so the
        // callers' defaults apply.
        fun JsonObject.getOptionalInt(key: String): Int? {
            val element = get(key)
            if (element == null || element is JsonNull) {
                return null
            }
            return runCatching { element.asInt }.getOrNull()
        }

        // Parses an ISO-8601 instant into epoch milliseconds; blank or malformed input yields null.
        fun parseInstant(value: String?): Long? =
            value
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
    }
}
