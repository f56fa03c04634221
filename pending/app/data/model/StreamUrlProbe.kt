/*
 * Checks whether a playback URL responds by sending a small ranged GET with the request's headers.
 * The call goes through a derived OkHttp client with a five-second call timeout.
 */
package app.data.model

import app.emby.EmbyClient
import com.melrelio.app.service.PlaybackRequest
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.IOException
import java.util.concurrent.TimeUnit

/** 探测流化地址是否可达。 返回值为 HTTP 状态码；地址无效或连接失败时为 null。 */
suspend fun EmbyClient.probeStreamUrl(request: PlaybackRequest): Int? {
    val httpUrl = request.url.toHttpUrlOrNull() ?: return null
    val httpRequest = Request.Builder().apply {
        url(httpUrl)
        request.headers.forEach { (name, value) -> header(name, value) }
        // Requests only the first two bytes, so the probe does not download the stream body.
        header("Range", "bytes=0-1")
        get()
    }.build()

    return try {
        okHttpClient.newBuilder()
            .callTimeout(5, TimeUnit.SECONDS)
            .build()
            .newCall(httpRequest)
            .execute()
            .use { response -> response.code }
    } catch (e: IOException) {
        null
    }
}
