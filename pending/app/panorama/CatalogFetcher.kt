/*
 * Fetches raw catalog text for the given path from a fixed API base using the shared client; a
 * non-success status throws IOException.
 */
package app.panorama

import java.io.IOException
import okhttp3.Request

class CatalogFetcher(
    private val path: String,
) {
    suspend fun fetch(): String {
        val request = Request.Builder()
            .url("https://media.example/api/$path")
            .header("Accept", "application/json")
            .build()
        return HomePanoramaRepository.client.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Catalog $path returned ${response.code}")
            // A missing body becomes an empty string rather than null.
            response.body?.string().orEmpty()
        }
    }
}
