/*
 * Lets a suspending caller run one request synchronously on the client's shared OkHttpClient. The
 * caller must close the returned Response.
 */
package app.emby

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class IoRequestLambda(private val client: EmbyClient) {
   suspend operator fun invoke(request: Request): Response {
        val httpClient: OkHttpClient = client.httpClient
        // The blocking call runs on the IO dispatcher
        return withContext(Dispatchers.IO) {
            httpClient.newCall(request).execute()
        }
    }
}
