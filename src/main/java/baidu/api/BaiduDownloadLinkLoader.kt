/*
 * Fetches the download link for one file. It refreshes the client's token if it has expired, then
 * queries the filemetas endpoint for that fsid with dlink=1. It returns the first list entry's
 * dlink, or null when the list is empty or that field is absent.
 */
package baidu.api

import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as QrJsonUtils
import okhttp3.Request
import java.net.URLEncoder

class BaiduDownloadLinkLoader(private val client: BaiduPanApiClient, private val fsid: Long) {
    suspend fun load(): String? {
        BaiduTokenRefresher(client).refresh()
        val token = client.token ?: throw Exception("Access token is null")
        // The fsids parameter is a bracketed list, so fsid 123 becomes "[123]" and is sent as
        // %5B123%5D.
        val encodedFsids = URLEncoder.encode("[" + fsid + "]", "UTF-8")
        val urlStr = ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/multimedia?method=filemetas" +
            "&access_token=" + token.accessToken +
            "&fsids=" + encodedFsids +
            "&dlink=1"
        val request = Request.Builder()
            .url(urlStr)
            .get()
            .build()
        val response = client.httpClient.newCall(request).execute()
        // A failure status closes the response before throwing; on success, body.string() reads
        // the body and closes it.
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Failed to get download link: " + response.code)
        }
        val body = response.body ?: throw Exception("Empty response")
        val parsed = QrJsonUtils.parseString(body.string()).getAsJsonObject()
        val listArr = parsed.getAsJsonArray("list")
        if (listArr.size() > 0) {
            return listArr.get(0).getAsJsonObject().get("dlink")?.asString
        }
        return null
    }
}
