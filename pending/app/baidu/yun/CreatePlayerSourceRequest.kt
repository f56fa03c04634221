/*
 * Turns the client's current token and user info into a PlayerSource of type baidu. The token is
 * serialized with the client's Gson as applicationData, the user info as response, and the user's
 * uk becomes baiduUK. Both the token and the user info must already be set on the client, or
 * execute throws.
 */
package app.baidu.yun

import baidu.api.BaiduPanApiClient
import app.model.PlayerSource
import com.melrelio.app.utils.HMLog

/** Packages the Baidu token and user info into a PlayerSource. */
internal class CreatePlayerSourceRequest(private val client: BaiduPanApiClient) {
    fun execute(): PlayerSource {
        val token = client.currentToken ?: throw Exception("Access token is null")
        val userInfo = client.userInfo ?: throw Exception("User info is null")

        val applicationDataJson = client.gson.toJson(token)
        val headersJson = client.gson.toJson(userInfo)
        val name = "百度网盘(" + userInfo.baiduName + ")"
        val baiduUK = userInfo.uk.toString()
        val playerSource = PlayerSource(
            name = name,
            sourceType = "baidu",
            applicationData = applicationDataJson,
            response = headersJson,
            baiduUK = baiduUK,
        )
        HMLog.d("BaiduPanApiClient", "创建PlayerSource成功: name=$name, userId=${userInfo.uk}")
        return playerSource
    }
}
