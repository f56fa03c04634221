/*
 * Fetches the signed-in user's profile with one authorized GET, using the access token parsed from
 * the stored token JSON, and maps the reply's data object to Yun115UserInfo once its state is
 * true.
 */
package app.yun115

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.service.yun115.Yun115TokenData
import com.melrelio.app.service.yun115.Yun115UserInfo
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.Request

class UserInfoFetcher(private val client: Yun115PanApiClient, private val tokenJson: String) {

    suspend fun fetch(): Yun115UserInfo {
        // Only the access token from the stored session is used, and an auth error is not retried
        // here.
        val session = client.gson.fromJson(tokenJson, Yun115TokenData::class.java)
        val request = Request.Builder()
            .url("${ServiceHosts.yun115Api}/open/user/info")
            .addHeader("Authorization", "Bearer ${session.accessToken}")
            .addHeader("User-Agent", "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
            .get()
            .build()
        val response = client.httpClient.newCall(request).execute()
        // A missing body throws before any parsing, and a body that is not a JSON object makes the
        // next line throw.
        val body = response.body?.string() ?: throw Exception("Empty response")
        val json = JsonParser.parseString(body).asJsonObject
        // A missing or false state counts as a failure.
        if (json.get("state")?.asBoolean != true) {
            throw Exception("获取用户信息失败")
        }
        // A true state with no data object fails with the same message as a false state.
        val dataElem = json.get("data") ?: throw Exception("获取用户信息失败")
        // The data object is mapped without checking its fields.
        return client.gson.fromJson<Yun115UserInfo>(
            dataElem,
            TypeToken.get(
                Yun115UserInfo::class.java
            )
        )
    }
}
