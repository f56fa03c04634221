/*
 * Runs a blocking GET for one catalog path on the shared PanoramaCache client and returns the body
 * as text, empty when there is none.
 */
package app.home2

import okhttp3.Request

/** Fetches a catalog document from the API and returns its body text, or "" when there is no body. */
internal class ApiRequestCoroutine(private val path: String) {
    suspend operator fun invoke(): String {
        val request = Request.Builder()
            .url("https://catalog.example/api/$path")
            .header("Accept", "application/json")
            .build()
        // use closes the response even when the status check throws.
        return PanoramaCache.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Catalog $path returned ${response.code}")
            response.body?.string().orEmpty()
        }
    }
}
