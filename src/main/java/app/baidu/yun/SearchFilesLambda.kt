/*
 * Searches the cloud drive for files matching a query, as an extension on BaiduPanApiClient. It
 * refreshes the token, then builds a GET search URL under the host resolved by ServiceHosts. It
 * runs the call on the client's httpClient, checks errno, and turns each list entry into a
 * BaiduYunFile with the client's gson.
 */
package app.baidu.yun

import app.search.ApiException
import baidu.api.BaiduPanApiClient
import baidu.api.BaiduTokenRefresher
import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParser
import okhttp3.Request
import java.net.URLEncoder

suspend fun BaiduPanApiClient.searchFiles(query: String): List<BaiduYunFile> {
    // The refresh runs before token is read, so any refreshed value is the one placed in the URL.
    BaiduTokenRefresher(this).refresh()
    val token = this.token?.accessToken ?: throw Exception("Access token is null")
    val encodedQuery = URLEncoder.encode(query, "UTF-8")

    // The search starts at the root directory (%2F is an encoded "/"), recurses into subfolders
    // and asks for page 1 with 30 results.
    val apiUrl =
        ServiceHosts.get("baidu_pan", "https://pan.baidu.com") + "/rest/2.0/xpan/file" +
                "?method=search" +
                "&access_token=$token" +
                "&key=$encodedQuery" +
                "&dir=%2F&recursion=1&page=1&num=30"

    val request = Request.Builder()
        .url(apiUrl)
        .get()
        .build()
    // use closes the response once the body string has been read or an exception is thrown.
    val responseBody =
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw Exception(
                "Failed to search files: ${response.code}"
            )
            response.body?.string() ?: throw Exception("Empty response")
        }

    val jsonObj = ((JsonParser.parseString(responseBody)) as? JsonObject)
        ?: throw ApiException("baidu search: malformed")

    val files = jsonObj.getAsJsonArray("list")
    // A missing errno reads as null, which is not 0, so it fails the same way as a non-zero code.
    if (jsonObj.get("errno")?.asInt != 0 || files == null) {
        throw Exception(
            "Failed to search files: errno=" + jsonObj.get(
                "errno"
            )
        )
    }
    // take(30) caps the result at 30 entries even if the list holds more than the num requested.
    return files.map { gson.fromJson(it, TypeToken.get(BaiduYunFile::class.java)) }
        .take(30)
}
