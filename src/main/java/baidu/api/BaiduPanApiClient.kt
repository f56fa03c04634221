package baidu.api

import android.content.Context
import android.content.SharedPreferences
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class BaiduPanApiClient(
    playerSource: PlayerSource,
    context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences("baidu_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()
    private var token: BaiduYunAccessToken? = null
    private var userInfo: BaiduYunUserInfo? = null

    companion object {
        private const val TAG = "BaiduPanApiClient"
    }

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Malformed JSON is logged and leaves the field null. The token is parsed first, so it
     * survives a failure in userInfo.
     */
    init {
        try {
            if (playerSource.authToken.isNotEmpty()) {
                token = gson.fromJson(playerSource.authToken, BaiduYunAccessToken::class.java)
            }
            if (playerSource.userInfo.isNotEmpty()) {
                userInfo = gson.fromJson(playerSource.userInfo, BaiduYunUserInfo::class.java)
            }
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load from PlayerSource", e)
        }
    }

    // Runs on the IO dispatcher and returns a non-null result
    suspend fun serializeToken(): String = withContext(Dispatchers.IO) {
        gson.toJson(token)
    }

    // Runs on the IO dispatcher
    suspend fun clearAuth() {
        // Clears only the in-memory copies. The PlayerSource strings this object was built from
        // are not touched.
        withContext(Dispatchers.IO) {
            token = null
            userInfo = null
        }
    }

}
