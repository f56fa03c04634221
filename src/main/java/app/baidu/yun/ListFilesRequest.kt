/*
 * Lists the entries of one directory through the Baidu Pan list endpoint. Each element of the
 * reply's list array is mapped to a BaiduYunFile with the client's Gson, keeping reply order. The
 * token refresh runs before the request, and a non-success status closes the response and throws
 * with its code.
 */
package app.baidu.yun

import baidu.api.BaiduPanApiClient
import baidu.api.BaiduTokenRefresher
import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as JsonTextParser
import com.melrelio.app.utils.HMLog
import java.net.URLEncoder
import okhttp3.Request

/** Lists one Baidu directory and decodes every entry as a file. */
internal class ListFilesRequest(
    private val client: BaiduPanApiClient,
    private val path: String
) {
    suspend fun execute(): List<BaiduYunFile> {
        BaiduTokenRefresher(client).refresh()
        // Throws when no token has been set. The token is read after the refresh runs.
        val token = client.token ?: throw Exception("Access token is null")

        // The path is form-encoded, so /my videos is sent as %2Fmy+videos.
        val encodedPath = URLEncoder.encode(path, "UTF-8")
        val url = ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/file?method=list&access_token=${token.accessToken}&dir=$encodedPath"
        val request = Request.Builder().url(url).get().build()

        val response = client.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get file list: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        val jsonObject = JsonTextParser.parseString(responseBody).asJsonObject
        val listArray = jsonObject.getAsJsonArray("list")

        val files = mutableListOf<BaiduYunFile>()
        listArray.forEach { element ->
            val file = client.gson.fromJson(element, BaiduYunFile::class.java)!!
            files.add(file)
        }

        HMLog.d("BaiduPanApiClient", "获取文件列表成功: ${files.size} 个文件")
        return files
    }
}
