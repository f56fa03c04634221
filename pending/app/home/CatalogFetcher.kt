/*
 * Fetches one catalog path over HTTP through the shared client and returns the body text. A
 * non-success status throws IOException, and a missing body yields an empty string.
 */
package app.home

import java.io.IOException
import okhttp3.Request

class CatalogFetcher(
    private val path: String,
) {
    suspend fun fetch(): String {
        val request =
            Request.Builder()
                .url("https://catalog.example/api/$path")
                .header("Accept", "application/json")
                .build()
        val response = HttpClients.client.value.newCall(request).execute()
        response.use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("Catalog $path returned " + resp.code)
            }
            return resp.body?.string().orEmpty()
        }
    }
}
