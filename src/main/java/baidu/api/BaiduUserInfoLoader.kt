/*
 * Loads the signed-in user's account info. The getUserInfo extension runs the loader on the IO
 * dispatcher. The loader refreshes an expired token, calls the uinfo endpoint, parses the body
 * with the client's Gson and caches the result in client.userInfo.
 */
package baidu.api

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The client's user info request: the loader's body, run on the IO dispatcher. */
suspend fun BaiduPanApiClient.getUserInfo(): BaiduYunUserInfo =
    withContext(Dispatchers.IO) { BaiduUserInfoLoader(this@getUserInfo).load() }

class BaiduUserInfoLoader(private val client: BaiduPanApiClient) {
    suspend fun load(): BaiduYunUserInfo {
        // Refreshing first means the access token placed in the URL is current, not one that is
        // past its expiry.
        BaiduTokenRefresher(client).refresh()
        val token = client.token ?: throw Exception("Access token is null")
        val urlStr = ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/nas?method=uinfo&access_token=" + token.accessToken
        val request = Request.Builder()
            .url(urlStr)
            .get()
            .build()
        val response = client.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get user info: " + response.code)
        }
        val body = response.body ?: throw Exception("Empty response")
        val result = client.gson.fromJson(body.string(), BaiduYunUserInfo::class.java)
        // BaiduPlayerSourceBuilder reads this cache and throws if it was never filled.
        client.userInfo = result
        HMLog.d("BaiduPanApiClient", "获取用户信息成功: " + result.baiduName)
        return result
    }
}
