/*
 * Fetches the account's user info from the 115 open API with a single authenticated GET. It uses
 * the access token parsed from the given token JSON and maps the response's data field to
 * Yun115UserInfo.
 */
package yun115

import com.melrelio.app.service.ServiceHosts
import okhttp3.Request

/**
 * 用户信息获取器 — 115 用户信息。
 */
internal class UserInfoFetcher(
    private val client: Yun115PanApiClient,
    private val tokenJson: String
) {
    suspend fun fetch(): Yun115UserInfo {
        val token = client.gson.fromJson(tokenJson, Yun115TokenData::class.java)

        val request = Request.Builder()
            .url("${ServiceHosts.yun115Api}/open/user/info")
            .addHeader("Authorization", "Bearer ${token.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()

        val response = client.httpClient.newCall(request).execute()
        val body = response.body?.string() ?: throw Exception("Empty response")
        val json = com.google.gson.JsonParser.parseString(body).asJsonObject
        // Only an explicit true state is accepted; a false or missing state, or a missing data
        // field, throws the same failure message.
        if (json.get("state")?.asBoolean == true) {
            val data = json.get("data") ?: throw Exception("获取用户信息失败")
            return client.gson.fromJson(data, Yun115UserInfo::class.java)
        }
        throw Exception("获取用户信息失败")
    }
}
