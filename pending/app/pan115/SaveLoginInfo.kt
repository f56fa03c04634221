/*
 * Fetches the user's profile with the access token, stores it as JSON in preferences under a key
 * built from the user id, and returns a PlayerSource that carries the token, that JSON and the id
 * as a string.
 */
package app.pan115

import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * 提取用户信息并保存
 */
internal suspend fun Yun115PanApiClient.saveLoginInfo(accessToken: String): PlayerSource {
    HMLog.d("Yun115PanApiClient", "开始保存Token和用户信息到本地")
    return try {
        // 1. 获取用户信息
        HMLog.d("Yun115PanApiClient", "获取用户信息...")
        val userInfo = getUserInfo(accessToken)
        HMLog.d("Yun115PanApiClient", "用户信息获取成功: userId=${userInfo.userId}, name=${userInfo.name}")
        
        // 2. 转换userId为String
        val userIdStr = userInfo.userId.toString()
        
        // 3. 保存用户信息到SharedPreferences
        val userInfoJson = gson.toJson(userInfo)
        // Each user id has its own key, so a later login with the same id overwrites that entry
        // while other accounts' entries stay.
        prefs.edit()
            .putString("yun115_user_info_" + userIdStr, userInfoJson)
            .apply()
        
        // 4. 创建PlayerSource
        val playerSource = PlayerSource(
            name = buildString {
                append("115生活")
                // A name of "Tom" gives "115生活(Tom)"; a null or empty name leaves just "115生活".
                if (!userInfo.name.isNullOrEmpty()) {
                    append("(${userInfo.name})")
                }
            },
            panType = "115",
            token = accessToken,
            userInfo = userInfoJson,
            panUserId = userIdStr
        )
        
        HMLog.d("Yun115PanApiClient", "PlayerSource创建成功: name=${playerSource.name}, userId=$userIdStr")
        playerSource
    } catch (e: CancellationException) {
        // Rethrown unchanged so coroutine cancellation is not turned into a login failure by the
        // general catch below.
        throw e
    } catch (e: Exception) {
        HMLog.e("Yun115PanApiClient", "保存Token和用户信息失败", e)
        // Every other failure, including getUserInfo and the prefs write, is rethrown as a plain
        // Exception that wraps the cause.
        throw Exception("保存登录信息失败: ${e.message}", e)
    }
}
