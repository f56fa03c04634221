/*
 * Asks the Baidu Pan filemetas endpoint for one file's metadata with the dlink flag set, and
 * returns that entry's dlink string. The token is refreshed first, and a non-success status closes
 * the response and throws with its code. The result is null when the list is empty or its first
 * entry has no dlink.
 */
package app.baidu.yun

import baidu.api.BaiduPanApiClient
import baidu.api.BaiduTokenRefresher
import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as JsonTextParser
import java.net.URLEncoder
import okhttp3.Request

/** Resolves a file id into its download link. */
internal class GetDownloadLinkRequest(
    private val client: BaiduPanApiClient,
    private val fsid: Long
) {
    suspend fun execute(): String? {
        BaiduTokenRefresher(client).refresh()
        val token = client.token ?: throw Exception("Access token is null")

        // fsids takes a JSON array, so fsid 123 becomes [123], which is encoded as %5B123%5D.
        val fsidsParam = "[$fsid]"
        val encodedFsids = URLEncoder.encode(fsidsParam, "UTF-8")
        val url = ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/multimedia?method=filemetas&access_token=${token.accessToken}&fsids=$encodedFsids&dlink=1"
        val request = Request.Builder().url(url).get().build()

        val response = client.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get download link: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        val jsonObject = JsonTextParser.parseString(responseBody).asJsonObject
        val listArray = jsonObject.getAsJsonArray("list")

        if (listArray.size() > 0) {
            val fileMeta = listArray[0].asJsonObject
            return fileMeta.get("dlink")?.asString
        }
        return null
    }
}
