/*
 * SaveLoginLambda turns a freshly issued token into a new PlayerSource. It fetches user info with
 * the token's own type and value, saves that info in prefs, stamps expiresAt, and installs the
 * token on the client. It then tries to fetch and store drive info. client.token is set before
 * fetchDriveInfo, which receives only the client and no token.
 */
package app.aliyun2

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import app.model.PlayerSource

internal class SaveLoginLambda(
    private val client: GarroFenClient,
    private val token: AccessToken
) : suspend (CoroutineScope) -> PlayerSource {
    override suspend operator fun invoke(scope: CoroutineScope): PlayerSource {
        HMLog.d("GarroFenApiClient", "开始保存Token和用户信息到本地")
        try {
            // 获取用户信息
            HMLog.d("GarroFenApiClient", "获取用户信息...")

            // A null tokenType or accessToken throws here and is rewrapped by the outer catch.
            val userInfoResult = client.fetchUserInfo(token.tokenType!!, token.accessToken!!)
            
            val userId = userInfoResult.id
            HMLog.d("GarroFenApiClient", "用户信息获取成功: userId=$userId, name=${userInfoResult.nickName ?: userInfoResult.name}")

            // 保存用户信息到SharedPreferences
            val userInfoJson = client.gson.toJson(userInfoResult)
            client.prefs.edit().putString("aliyun_user_info_$userId", userInfoJson).apply()
            HMLog.d("GarroFenApiClient", "用户信息已保存到SharedPreferences")

            // 计算过期时间
            val expiresIn = token.expiresIn ?: 7200
            // For example, at 5000 seconds with expiresIn 3600 this gives 8600, and with no
            // expiresIn it gives 12200. tokenJson is built after this, so the stored JSON carries
            // expiresAt.
            val expiresAt = (System.currentTimeMillis() / 1000 + expiresIn).toInt()

            // 更新token
            token.expiresAt = expiresAt

            // 序列化token
            val tokenJson = client.gson.toJson(token)
            HMLog.d("GarroFenApiClient", "访问令牌已序列化，过期时间设置为: $expiresAt")

            // 更新内存中的token
            client.token = token

            // 获取驱动器信息
            HMLog.d("GarroFenApiClient", "获取用户驱动器信息...")
            // A drive-info failure is logged and login continues, but cancellation is rethrown so
            // the coroutine still stops.
            try {
                val driveInfo = client.fetchDriveInfo()
                
                // 保存驱动器信息到SharedPreferences
                val driveJson = client.gson.toJson(driveInfo)
                client.prefs.edit().putString("garrofen_user_drive_$userId", driveJson).apply()
                HMLog.d("GarroFenApiClient", "驱动器信息获取并保存成功")
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                HMLog.e("GarroFenApiClient", "获取驱动器信息失败，但继续创建PlayerSource", e)
                // 不抛出异常，继续创建PlayerSource
            }

            // 创建PlayerSource
            val sourceName = buildString {
                append("阿里云盘")
                // If nickName is an empty string it is still chosen over name, so no suffix is
                // added.
                val displayName = userInfoResult.nickName ?: userInfoResult.name
                if (!displayName.isNullOrEmpty()) append("($displayName)")
            }

            // The source is only built and returned, not stored here.
            val playerSource = PlayerSource(
                name = sourceName,
                type = "aliyun",
                authToken = tokenJson,
                userInfo = userInfoJson,
                userId = userId
            )

            HMLog.d("GarroFenApiClient", "PlayerSource创建成功: name=$sourceName, userId=$userId")

            return playerSource
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            HMLog.e("GarroFenApiClient", "保存Token和用户信息失败", e)
            // The new exception keeps the original as its cause and puts its message after a fixed
            // prefix.
            throw Exception("保存登录信息失败: ${e.message}", e)
        }
    }
}
