/*
 * GarroFenClient builds one OkHttp client, one Gson instance and a private preferences store, then
 * restores an in-memory access token from the PlayerSource's stored authToken JSON. Each suspend
 * fetch method runs a separate fetch object on Dispatchers.IO and hands it this client instance.
 * refreshTokenIfNeeded replaces the token once its expiresAt has passed. It also writes the new
 * token back into the source's database row. SaveLoginLambda also writes token and prefs directly,
 * since both are internal.
 */
package app.aliyun2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import app.model.PlayerSource
import com.melrelio.app.data.database.MediaLibraryDatabase

class GarroFenClient(
    private val playerSource: PlayerSource,
    private val context: Context
) {
    internal val httpClient: OkHttpClient
    internal val gson: Gson
    /**
     * Null until init parses a stored token or SaveLoginLambda or refreshTokenIfNeeded assigns
     * one; expiresAt on it is in epoch seconds.
     */
    internal var token: AccessToken? = null
    /**
     * The "garrofen_user_drive_<userId>" key read in init is the same key SaveLoginLambda writes
     * after login.
     */
    internal val prefs: SharedPreferences

    init {
        httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        gson = Gson()
        prefs = context.getSharedPreferences("aliyun_prefs", Context.MODE_PRIVATE)

        // Any parse failure is only logged, so a malformed authToken leaves token null and
        // refreshTokenIfNeeded then returns without doing anything.
        try {
            if (playerSource.authToken.isNotEmpty()) {
                token = gson.fromJson(playerSource.authToken, AccessToken::class.java)
            }

            if (playerSource.userInfo.isNotEmpty()) {
                gson.fromJson(playerSource.userInfo, AliyunUserInfo::class.java)
            }

            playerSource.userId?.let { userId ->
                val driveJson = prefs.getString("garrofen_user_drive_$userId", null)
                if (driveJson != null) {
                    gson.fromJson(driveJson, AliyunUserDriveInfo::class.java)
                }
            }
        } catch (e: Exception) {
            HMLog.e("GarroFenApiClient", "Failed to load from PlayerSource", e)
            // 如果加载失败，继续使用默认值
        }
    }

    suspend fun refreshTokenIfNeeded() {
        val currentToken = token ?: return
        val expiresAt = currentToken.expiresAt ?: return
        // Whole seconds, the same unit as expiresAt.
        val currentTime = System.currentTimeMillis() / 1000

        // The comparison is strict, so the token still counts as valid during the second equal to
        // expiresAt. With no refreshToken the expired token is kept and nothing is thrown.
        if (currentTime > expiresAt) {
            currentToken.refreshToken?.let { refreshToken ->
                try {
                    val newToken = withContext(Dispatchers.IO) { requestAccessToken(null, refreshToken) }
                    // currentTime is taken before the request, so request time comes out of the
                    // new lifetime. For example, with currentTime 1000 and no expiresIn, expiresAt
                    // becomes 8200.
                    val newExpiresIn = newToken.expiresIn ?: 7200
                    newToken.expiresAt = (currentTime + newExpiresIn).toInt()
                    token = newToken
                    // Saved with the source too, so a restart loads this token and its new refresh
                    // token rather than the expired pair.
                    MediaLibraryDatabase.getInstance(context).playerSourceDao().let { dao ->
                        dao.getById(playerSource.id)?.let { dao.update(it.copy(authToken = gson.toJson(newToken))) }
                    }
                    HMLog.d("GarroFenApiClient", "Token refreshed successfully")
                } catch (e: Exception) {
                    HMLog.e("GarroFenApiClient", "Failed to refresh token", e)
                    // On a failed refresh the old token stays in place and the caller receives the
                    // error.
                    throw e
                }
            }
        }
    }

    /**
     * Despite its name, this returns DownloadInfo for a single file.
     */
    suspend fun fetchAccessToken(driveId: String, fileId: String): DownloadInfo = withContext(Dispatchers.IO) { DownloadUrlFetch(this@GarroFenClient, driveId, fileId)() }

    /**
     * Despite its name, this lists the files under parentFileId.
     */
    suspend fun fetchDownloadUrl(driveId: String, parentFileId: String): AliyunFileListResponse
        = withContext(Dispatchers.IO) { FileListFetch(this@GarroFenClient, driveId, parentFileId)() }

    suspend fun fetchDriveInfo(): AliyunUserDriveInfo
        = withContext(Dispatchers.IO) { DriveInfoFetch(this@GarroFenClient)() }

    suspend fun fetchUserInfo(tokenType: String, accessToken: String): AliyunUserInfo
        = withContext(Dispatchers.IO) { UserInfoFetch(tokenType, accessToken, this@GarroFenClient)() }

    suspend fun fetchVideoPreviewInfo(driveId: String, fileId: String): VideoPreviewInfo?
        = withContext(Dispatchers.IO) { VideoPreviewFetch(this@GarroFenClient, driveId, fileId)() }

    companion object {

    }
}
