/*
 * Turns a token JSON into a PlayerSource. It fetches the user info with that token and stores the
 * info as JSON in the client's preferences under a per-user key. It then builds a source named
 * from the user name that carries both the token and the user info JSON.
 */
package yun115

import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException

suspend fun Yun115PanApiClient.saveUserInfoAndCreateSource(
    tokenJson: String,
): PlayerSource {
    HMLog.d("Yun115PanApiClient", "开始保存Token和用户信息到本地")
    try {
        HMLog.d("Yun115PanApiClient", "获取用户信息...")
        val userInfo = this.getUserInfo(tokenJson)
        val userId = userInfo.userId.toString()
        HMLog.d("Yun115PanApiClient", "用户信息获取成功: userId=$userId, name=${userInfo.userName}")

        // 保存用户信息
        val userInfoJson = gson.toJson(userInfo)
        // apply() writes in the background; because the key is the prefix plus userId, a later
        // login as the same user overwrites the earlier entry.
        prefs.edit().putString(Yun115PanApiClient.KEY_YUN115_USER_INFO_PREFIX + userId, userInfoJson).apply()

        val nameBuilder = StringBuilder("115生活")
        val userName = userInfo.userName
        // Example: userName "abc" gives "115生活(abc)"; a null or empty name leaves just "115生活".
        if (!userName.isNullOrEmpty()) {
            nameBuilder.append("($userName)")
        }
        val sourceName = nameBuilder.toString()
        val source = PlayerSource(
            name = sourceName,
            type = "115",
            authToken = tokenJson,
            userInfo = userInfoJson,
            userId = userId,
        )
        HMLog.d("Yun115PanApiClient", "PlayerSource创建成功: name=$sourceName, userId=$userId")
        return source
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HMLog.e("Yun115PanApiClient", "保存Token和用户信息失败", e)
        // Any other failure, including the user info lookup, is rethrown as one exception with the
        // original kept as its cause.
        throw Exception(
            "保存登录信息失败: " + e.message,
            e,
        )
    }
}
