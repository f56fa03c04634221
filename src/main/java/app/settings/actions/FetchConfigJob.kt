/*
 * Gets release notes for one request, trying the cache before the network, and returns null on any
 * failure. A cached body is parsed again. Only when that fails is a JSON file fetched,
 * size-checked and parsed, and once it parses it is written back to the cache.
 */
package app.settings.actions

import java.io.IOException
import okhttp3.Request

class FetchConfigJob(
        val viewModel: ReleaseNotesViewModel,
        val request: ReleaseNotesRequest,
) {
    operator fun invoke(): ReleaseNotes? {
        val loader = viewModel.notesLoader
        // A failed cache read counts as a miss.
        val cached = runCatching { loader.readCache(request.cacheKey()) as CachedReleaseNotes? }.getOrNull()
        if (cached?.body != null) {
            val cachedNotes = ReleaseNotesParser.parse(cached.body, cached.lastModified, request)
            if (cachedNotes != null) return cachedNotes
        }

        // For example, normalizedVersion 2.1 and buildNumber 40 append mobile/v2.1-40.json to the
        // base URL.
        val url = loader.baseUrl.newBuilder()
            .addPathSegment("mobile")
            .addPathSegment("v${request.normalizedVersion}-${request.buildNumber}.json")
            .build()
        val response = try {
            loader.client.newCall(Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .build()).execute()
        } catch (e: IOException) {
            return null
        }

        return try {
            response.use { networkResponse ->
                if (!networkResponse.isSuccessful) return null
                val body = networkResponse.body ?: return null
                // Reject bodies larger than 1 MB, whether announced or actually read.
                if (body.contentLength() > 1_000_000L) return null
                // Buffering one byte past the limit catches bodies whose length was unannounced
                // (-1) or understated. A full 1,000,001-byte buffer fails the next check.
                val source = body.source().apply { request(1_000_001L) }
                if (source.buffer.size > 1_000_000L) return null
                val text = source.buffer.readUtf8()
                val lastModified = networkResponse.header("Last-Modified")
                val notes = ReleaseNotesParser.parse(text, lastModified, request) ?: return null
                // A failed cache write is ignored, and the parsed notes are still returned.
                runCatching { loader.writeCache(request.cacheKey(), CachedReleaseNotes(text, lastModified)) }
                notes
            }
        } catch (e: IOException) {
            null
        }
    }
}
