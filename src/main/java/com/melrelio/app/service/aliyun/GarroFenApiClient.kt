/*
 * Talks to the cloud drive's open API over OkHttp on behalf of one PlayerSource. It covers QR
 * sign-in, token exchange and refresh, and the drive, file list, download, space, VIP and video
 * preview requests. A client is built either around an empty source for sign-in or around a saved
 * source, whose token and user JSON the init block parses into the cached fields. Sign-in polls
 * getAccessTokenBySid for an auth code and trades it through getAccessToken.
 * saveTokenAndUserInfoToLocal then caches the token and builds the source to keep. Every
 * token-based request first runs checkAndRefreshToken, which swaps in a new token once the stored
 * expiry has passed.
 */
package com.melrelio.app.service.aliyun

import com.melrelio.app.service.ServiceHosts
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import cloud.CloudFunctionClient

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// ==================== API客户端 ====================

/**
 * 阿里云盘API客户端
 */
class GarroFenApiClient private constructor(
    private val context: Context,
    private val playerSource: PlayerSource
) {

    companion object {
        private const val TAG = "GarroFenApiClient"
        private val HOST: String get() = ServiceHosts.aliyunOpenApi
        const val APPID = "YOUR_ALIPAN_APP_ID"

        /**
         * Wraps an unsaved source whose token and user JSON are empty, so the init block loads
         * nothing. Until saveTokenAndUserInfoToLocal sets a token, the stored-token calls either
         * throw "Access token not available" or return null.
         */
        fun createForLogin(context: Context): GarroFenApiClient {
            val tempSource = PlayerSource(
                type = "aliyun",
                authToken = "",
                userInfo = "",
                userId = null
            )
            // Keeps the application context rather than the caller's, so the client never holds on
            // to an Activity.
            return GarroFenApiClient(context.applicationContext, tempSource)
        }

        fun fromPlayerSource(context: Context, playerSource: PlayerSource): GarroFenApiClient {
            return GarroFenApiClient(context.applicationContext, playerSource)
        }
    }

    private val gson: Gson = Gson()
    /**
     * Holds user info and drive info as JSON, under keys that end with the user id.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences("aliyun_prefs", Context.MODE_PRIVATE)

    /**
     * These three caches start from the source's JSON. Only accessToken is read by the requests;
     * the refresh and saveTokenAndUserInfoToLocal replace it.
     */
    private var userInfo: AliyunUserInfo? = null
    private var userDriveInfo: AliyunUserDriveInfo? = null
    private var accessToken: AliyunAccessToken? = null

    /**
     * Each instance builds its own client, and reads get twice as long as connects and writes.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Property initializers and init blocks run in declaration order, so gson and sharedPrefs are
     * already set here. Moving this block above them would call loadFromPlayerSource on
     * uninitialized fields.
     */
    init {
        loadFromPlayerSource()
    }

    /**
     * 检查并刷新Token（如果过期）
     */
    private suspend fun checkAndRefreshToken() {
        val currentToken = accessToken ?: return

        // A token without expiresAt is never refreshed; it is sent as is until the server rejects
        // it.
        val expiresAt = currentToken.expiresAt ?: return
        val nowTs = System.currentTimeMillis() / 1000

        // Both values are epoch seconds, and the comparison is strict. With expiresAt 1,007,200,
        // the refresh starts at nowTs 1,007,201, not at 1,007,200.
        if (nowTs > expiresAt) {
            // With no refresh token the method returns quietly, and the caller's request goes out
            // with the expired token.
            val refreshToken = currentToken.refreshToken ?: return
            try {
                val newToken = getAccessToken(null, refreshToken)
                // The expiry counts from the time checked above, falling back to 7200 s. For
                // example, nowTs 1,010,000 with expiresIn 7200 gives 1,017,200.
                newToken.expiresAt = (nowTs + (newToken.expiresIn ?: 7200)).toInt()
                accessToken = newToken
                // Saved with the source too, so a restart loads this token and its new refresh
                // token rather than the expired pair.
                MediaLibraryDatabase.getInstance(context).playerSourceDao().let { dao ->
                    dao.getById(playerSource.id)?.let { dao.update(it.copy(authToken = gson.toJson(newToken))) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to refresh token", e)
                // Rethrown so the calling request fails. A failed refresh leaves accessToken with the
                // expired token.
                throw e
            }
        }
    }

    private fun loadFromPlayerSource() {
        try {
            // Empty strings are skipped rather than parsed, which is how the source from
            // createForLogin loads nothing.
            playerSource.authToken.takeIf { it.isNotEmpty() }?.let {
                accessToken = gson.fromJson(it, AliyunAccessToken::class.java)
            }
            playerSource.userInfo.takeIf { it.isNotEmpty() }?.let {
                userInfo = gson.fromJson(it, AliyunUserInfo::class.java)
            }
            // Drive info is looked up under the key that saveTokenAndUserInfoToLocal writes with
            // the same user id. With no userId, or no stored entry, userDriveInfo stays null.
            playerSource.userId?.let { driveId ->
                sharedPrefs.getString("garrofen_user_drive_$driveId", null)?.let {
                    userDriveInfo = gson.fromJson(it, AliyunUserDriveInfo::class.java)
                }
            }
        } catch (e: Exception) {
            // One try covers all three steps, so a parse failure skips every later step while
            // earlier fields keep their values. For example, a bad token JSON also leaves userInfo
            // unloaded.
            Log.e(TAG, "Failed to load from PlayerSource", e)
        }
    }

    /**
     * 获取AccessToken
     */
    suspend fun getAccessToken(code: String?, refreshToken: String?, codeVerifier: String? = null): AliyunAccessToken {
        return withContext(Dispatchers.IO) {
            val params = mutableMapOf<String, String>()
            // A code wins over a refresh token when both are given. If neither is given, the cloud
            // function is called with no grant at all.
            when {
                code != null -> params["code"] = code
                refreshToken != null -> params["refresh_token"] = refreshToken
            }
            // The PKCE verifier of the browser sign-in goes with its code.
            if (code != null && codeVerifier != null) params["code_verifier"] = codeVerifier

            // The token exchange goes through the cloud function rather than HOST. Its reply is a
            // JSON string.
            val response = CloudFunctionClient.callFunction<String>("alipan-get-access-token", params)
            val json = JsonParser.parseString(response).asJsonObject

            // Any field missing from the reply becomes null, and expiresAt is left for the caller
            // to fill in.
            AliyunAccessToken(json.get("access_token")?.asString, json.get("refresh_token")?.asString, json.get("expires_in")?.asInt, json.get("token_type")?.asString)
        }
    }

    /**
     * 通过sid查询二维码登录状态和授权码
     */
    suspend fun getAccessTokenBySid(sid: String): Pair<String?, String?> {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("$HOST/oauth/qrcode/$sid/status")
                .get()
                .build()

            val response = httpClient.newCall(request).execute()
            // A non-2xx status throws, and so does an empty body below, so polling callers must
            // catch errors.
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Failed to get access token: ${response.code}")
            }

            val json = JsonParser.parseString(response.body?.string()?: throw Exception("Empty response")).asJsonObject

            val status = json.get("status")?.asString
            // An auth code is read only when the status is exactly "LoginSuccess". For every other
            // status the pair carries the status with a null code.
            val authCode = if (status == "LoginSuccess") {
                json.get("authCode")?.asString
            } else null

            Pair(status  , authCode )
        }
    }

    /**
     * 获取文件下载链接
     */
    suspend fun getDownloadUrl(
        driveId: String,
        fileId: String
    ): AliyunDownloadInfo {
        return withContext(Dispatchers.IO) {
            // The refresh runs first so that the token read on the next line is the current one.
            checkAndRefreshToken()
            val token = accessToken ?: throw Exception("Access token not available")

            // The link is asked to last 3600 s (one hour), and max_size is 100*1024*1024 =
            // 104,857,600.
            val payload = mapOf(
                "drive_id" to driveId,
                "file_id" to fileId,
                "expire_sec" to 3600,
                "max_size" to 100 * 1024 * 1024
            )

            val request = Request.Builder()
                .url("$HOST/adrive/v1.0/openFile/getDownloadUrl")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post(gson.toJson(payload).toRequestBody("application/json".toMediaType()))
                .build()

            val response = httpClient.newCall(request).execute()
            // Unlike the space, VIP and preview calls, failures here throw instead of returning
            // null.
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Failed to get download url: ${response.code}")
            }

            val json = response.body?.string() ?: throw Exception("Empty response")
            gson.fromJson(json, AliyunDownloadInfo::class.java)
        }
    }

    /**
     * 获取文件列表
     */
    suspend fun getFileList(
        driveId: String,
        fileId: String,
        marker: String? = null
    ): AliyunFileListResponse {
        return withContext(Dispatchers.IO) {
            checkAndRefreshToken()
            val token = accessToken ?: throw Exception("Access token not available")

            // Each call asks for at most 100 children of fileId with all fields. The first page
            // omits the marker; a later page is fetched by passing a marker back in.
            val body = mutableMapOf<String, Any>(
                "drive_id" to driveId,
                "parent_file_id" to fileId,
                "limit" to 100,
                "fields" to "*"
            )
            marker?.let { body["marker"] = it }

            val request = Request.Builder()
                .url("$HOST/adrive/v1.0/openFile/list")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Failed to get file list: ${response.code}")
            }

            val json = response.body?.string() ?: throw Exception("Empty response")
            gson.fromJson(json, AliyunFileListResponse::class.java)
        }
    }

    /**
     * 获取用户Drive信息
     */
    suspend fun getUserDriveInfo(): AliyunUserDriveInfo {
        return withContext(Dispatchers.IO) {
            checkAndRefreshToken()
            val token = accessToken ?: throw Exception("Access token not available")

            // The drive endpoints take POST even with no parameters, hence the empty body.
            val request = Request.Builder()
                .url("$HOST/adrive/v1.0/user/getDriveInfo")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post("".toRequestBody())
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Failed to get drive info: ${response.code}")
            }

            val json = response.body?.string() ?: throw Exception("Empty response")
            gson.fromJson(json, AliyunUserDriveInfo::class.java)
        }
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(
        tokenType: String,
        token: String
    ): AliyunUserInfo {
        // The token is passed in rather than read from the cache, and no refresh runs. This lets
        // saveTokenAndUserInfoToLocal call it before the accessToken field is set.
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("$HOST/oauth/users/info")
                .addHeader("Authorization", "$tokenType $token")
                .get()
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Failed to get user info: ${response.code}")
            }

            val json = response.body?.string() ?: throw Exception("Empty response")
            gson.fromJson(json, AliyunUserInfo::class.java)
        }
    }

    /**
     * 获取用户空间信息
     */
    suspend fun getUserSpaceInfo(): AliyunUserSpace? {
        // An absent token, a non-2xx status or an empty body all give null. checkAndRefreshToken
        // can still throw, so callers are not shielded from every error.
        return withContext(Dispatchers.IO) {
            checkAndRefreshToken()
            val token = accessToken ?: return@withContext null

            val request = Request.Builder()
                .url("$HOST/adrive/v1.0/user/getSpaceInfo")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post("".toRequestBody())
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext null
            }

            val json = response.body?.string() ?: return@withContext null
            gson.fromJson(json, AliyunUserSpace::class.java)
        }
    }

    /**
     * 获取VIP用户信息
     */
    suspend fun getUserVipInfo(): AliyunVipUserInfo? {
        return withContext(Dispatchers.IO) {
            checkAndRefreshToken()
            val token = accessToken ?: return@withContext null

            val request = Request.Builder()
                .url("$HOST/business/v1.0/user/getVipInfo")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post("".toRequestBody())
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext null
            }

            val json = response.body?.string() ?: return@withContext null
            gson.fromJson(json, AliyunVipUserInfo::class.java)
        }
    }

    /**
     * 获取视频预览信息
     */
    suspend fun getVideoPlayInfo(
        driveId: String,
        fileId: String
    ): AliyunVideoPreviewInfo? {
        return withContext(Dispatchers.IO) {
            checkAndRefreshToken()
            val token = accessToken ?: return@withContext null

            // Asks for the live-transcoding preview along with subtitle info.
            val body = mapOf(
                "drive_id" to driveId,
                "file_id" to fileId,
                "category" to "live_transcoding",
                "get_subtitle_info" to true
            )

            val request = Request.Builder()
                .url("$HOST/adrive/v1.0/openFile/getVideoPreviewPlayInfo")
                .addHeader("Authorization", "${token.tokenType} ${token.accessToken}")
                .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
                .build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext null
            }

            val json = response.body?.string() ?: return@withContext null
            gson.fromJson(json, AliyunVideoPreviewInfo::class.java)
        }
    }

    /**
     * 保存Token和用户信息到本地
     */
    suspend fun saveTokenAndUserInfoToLocal(accessToken: AliyunAccessToken): PlayerSource {
        return withContext(Dispatchers.IO) {
            // A null tokenType or accessToken fails the !! in the first step. Like any failure in
            // this block, it is logged and rethrown with the message prefix, and if it comes
            // before the assignments the cached fields are left unchanged.
            try {
                // 获取用户信息
                val userInfo = getUserInfo(accessToken.tokenType!!, accessToken.accessToken!!)
                val userId = userInfo.id

                // 保存用户信息到SharedPreferences
                val userInfoJson = gson.toJson(userInfo)
                sharedPrefs.edit().putString("aliyun_user_info_$userId", userInfoJson).apply()

                // 保存Token信息
                val tokenExpireInSeconds = accessToken.expiresIn ?: 7200 // 默认2小时
                // The expiry is stamped onto the caller's token object before it is serialized.
                // For example, now 2,000,000 s with expiresIn 3600 gives expiresAt 2,003,600.
                accessToken.expiresAt = ((System.currentTimeMillis() / 1000) + tokenExpireInSeconds).toInt()
                val tokenJson = gson.toJson(accessToken)

                // This assignment must come before getUserDriveInfo, which reads the field and
                // would otherwise throw for lack of a token.
                this@GarroFenApiClient.accessToken = accessToken
                this@GarroFenApiClient.userInfo = userInfo

                // 尝试获取用户驱动器信息，失败不影响主流程
                try {
                    // A failure here is only logged. The source is still returned, but no drive
                    // JSON is saved, so a later load leaves userDriveInfo null.
                    val userDriveInfo = getUserDriveInfo()
                    this@GarroFenApiClient.userDriveInfo = userDriveInfo

                    val userDriveInfoJson = gson.toJson(userDriveInfo)
                    sharedPrefs.edit().putString("garrofen_user_drive_$userId", userDriveInfoJson).apply()
                } catch (e: Exception) {
                    Log.e(TAG, "获取驱动器信息失败，但继续创建PlayerSource", e)
                }

                // 创建PlayerSource
                val effectiveUserName = userInfo.nickName ?: userInfo.name
                // For example, a nickname "abc" gives "阿里云盘(abc)". A null or empty name gives
                // plain "阿里云盘".
                val userNameWithVip = buildString {
                    append("阿里云盘")
                    if (!effectiveUserName.isNullOrEmpty()) {
                        append("($effectiveUserName)")
                    }
                }

                // The source is only built here, not written to the database. Its authToken JSON
                // already includes the computed expiresAt.
                PlayerSource(
                    type = "aliyun",
                    authToken = tokenJson,
                    userInfo = userInfoJson,
                    userId = userId,
                    name = userNameWithVip
                )
            } catch (e: Exception) {
                Log.e(TAG, "保存Token和用户信息失败", e)
                throw Exception("保存登录信息失败: ${e.message}", e)
            }
        }
    }
}
