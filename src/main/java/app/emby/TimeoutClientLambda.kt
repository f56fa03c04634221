package app.emby

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

suspend fun EmbyClient.send(request: Request): Response {
    // Per-call client with a short overall timeout
    val client = httpClient.run {
        // A derived OkHttp client shares httpClient's pool. The 5-second callTimeout bounds the
        // whole call.
        newBuilder()
            .callTimeout(5L, TimeUnit.SECONDS)
            .build()
    }
    // execute() blocks, so it runs on the IO dispatcher.
    return withContext(Dispatchers.IO) { client.newCall(request).execute() }
}
