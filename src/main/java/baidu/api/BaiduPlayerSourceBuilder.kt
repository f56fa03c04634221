/*
 * Builds a PlayerSource from the client's current token and cached user info, throwing if either
 * is unset; both are serialized with the client's Gson.
 */
package baidu.api

import app.model.PlayerSource
import com.melrelio.app.utils.HMLog

class BaiduPlayerSourceBuilder(private val client: BaiduPanApiClient) {
    fun build(): PlayerSource {
        val token = client.token ?: throw Exception("Access token is null")
        val userInfo = client.userInfo ?: throw Exception("User info is null")
        val tokenJson = client.gson.toJson(token)
        val userInfoJson = client.gson.toJson(userInfo)
        // A user named abc gets the display name 百度网盘(abc), and the uk becomes the user id string.
        val servicesName = "百度网盘(" + userInfo.baiduName + ")"
        val servicesUserId = userInfo.uk.toString()
        val servicesType = "baidu"
        val ps = PlayerSource(
            name = servicesName,
            type = servicesType,
            authToken = tokenJson,
            userInfo = userInfoJson,
            userId = servicesUserId
        )
        HMLog.d("BaiduPanApiClient", "创建PlayerSource成功: name=$servicesName, userId=${userInfo.uk}")
        return ps
    }
}
