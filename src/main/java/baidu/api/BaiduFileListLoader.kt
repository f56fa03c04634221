/*
 * Lists one directory of the pan. It refreshes the token if it is due, calls the file list
 * endpoint with the URL-encoded dir, and maps each element of the response's list array to a
 * BaiduYunFile through the client's Gson.
 */
package baidu.api

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as QrJsonUtils
import com.melrelio.app.utils.HMLog
import okhttp3.Request
import java.net.URLEncoder

class BaiduFileListLoader(private val client: BaiduPanApiClient, private val dir: String) {
    suspend fun load(): List<BaiduYunFile> {
        BaiduTokenRefresher(client).refresh()
        val token = client.token ?: throw Exception("Access token is null")
        // Slashes are encoded too, so "/apps/x" is sent as %2Fapps%2Fx.
        val encodedDir = URLEncoder.encode(dir, "UTF-8")
        val urlStr = ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/file?method=list" +
            "&access_token=" + token.accessToken +
            "&dir=" + encodedDir
        val request = Request.Builder()
            .url(urlStr)
            .get()
            .build()
        val response = client.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get file list: " + response.code)
        }
        val body = response.body ?: throw Exception("Empty response")
        val parsed = QrJsonUtils.parseString(body.string()).getAsJsonObject()
        val arr = parsed.getAsJsonArray("list")
        val result = mutableListOf<BaiduYunFile>()
        arr.forEach { item ->
            val file = client.gson.fromJson(item, BaiduYunFile::class.java)!!
            result.add(file)
        }
        HMLog.d("BaiduPanApiClient", "获取文件列表成功: " + result.size + " 个文件")
        return result
    }
}
