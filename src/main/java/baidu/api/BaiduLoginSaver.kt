/*
 * Turns a newly obtained token into a PlayerSource. It installs the token on the client and
 * fetches the user info with it. It stores that info as JSON in the client's preferences under a
 * key containing the user's uk, then returns a source that carries both the token and the user
 * info as JSON.
 */
package baidu.api

import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class BaiduLoginSaver(private val client: BaiduPanApiClient, private val token: BaiduYunAccessToken) {
    suspend fun save(): PlayerSource {
        HMLog.d("BaiduPanApiClient", "开始保存Token和用户信息到本地")
        try {
            // This must come before getUserInfo, whose loader reads client.token and throws when
            // it is null.
            client.token = token
            HMLog.d("BaiduPanApiClient", "获取用户信息...")
            val userInfo = client.getUserInfo()
            val userId = userInfo.uk.toString()
            HMLog.d("BaiduPanApiClient", "用户信息获取成功: userId=$userId, name=${userInfo.baiduName}")
            val userInfoJson = client.gson.toJson(userInfo)
            client.prefs.edit()
                .putString("baidu_user_info_$userId", userInfoJson)
                .apply()
            HMLog.d("BaiduPanApiClient", "用户信息已保存到SharedPreferences")
            val tokenJson = client.gson.toJson(token)
            HMLog.d("BaiduPanApiClient", "访问令牌已序列化")
            val name = "百度网盘(" + userInfo.baiduName + ")"
            val ps = PlayerSource(
                name = name,
                type = "baidu",
                authToken = tokenJson,
                userInfo = userInfoJson,
                userId = userId
            )
            HMLog.d("BaiduPanApiClient", "PlayerSource创建成功: name=$name, userId=$userId")
            return ps
        } catch (e: Exception) {
            // Cancellation passes through unwrapped; any other error is logged and rethrown with
            // its message prefixed.
            if (e is CancellationException) throw e
            HMLog.e("BaiduPanApiClient", "保存Token和用户信息失败", e)
            throw Exception("保存登录信息失败: " + e.message, e)
        }
    }
}
