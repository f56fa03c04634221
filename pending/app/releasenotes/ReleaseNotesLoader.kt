/*
 * Loads release notes for one request on the IO dispatcher and publishes the outcome as
 * ReadyState, or Empty when nothing usable is found. A cached body is tried first and is returned
 * if it parses for this request. Otherwise the JSON file is downloaded, size-checked and parsed.
 * It is written back to the cache only when parsing succeeds, so bad responses never replace a
 * good entry.
 */
package app.releasenotes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.IOException

internal class ReleaseNotesLoader(
  private val viewModel: ReleaseNotesViewModel,
  private val request: ReleaseNotesRequest,
) {
  suspend fun load() {
    val result =
      withContext(Dispatchers.IO) {
        // Any exception from the cache read is swallowed, so a corrupt entry falls through to the
        // network instead of failing the load.
        runCatching { viewModel.client.read(request.cacheKey()) }.getOrNull()?.let { cached ->
          ReleaseNotesParser.parse(cached.body, cached.lastModified, request)?.let { return@withContext it }
        }
        val url =
          viewModel.client.baseUrl.newBuilder()
            .addPathSegment("mobile")
            .addPathSegment("v${request.normalizedVersion}-${request.buildNumber}.json")
            .build()
        try {
          viewModel.client.client.newCall(Request.Builder().url(url).header("Accept", "application/json").build()).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            val contentLimit = 1_000_000L
            val body = response.body ?: return@withContext null
            // contentLength() is -1 when the server sends no length, which passes here; sourceRead
            // then enforces the limit while reading.
            if (body.contentLength() > contentLimit) return@withContext null
            val rawBody = body.sourceRead(contentLimit) ?: return@withContext null
            val lastModified = response.header("Last-Modified")
            val raw = CachedReleaseNotes(rawBody, lastModified)
            ReleaseNotesParser.parse(rawBody, lastModified, request)?.also {
              runCatching { viewModel.client.write(request.cacheKey(), raw) }
            }
          }
        } catch (_: IOException) {
          null
        }
      }
    viewModel.state.value = result?.let(::ReadyState) ?: Empty
  }

  private fun okhttp3.ResponseBody.sourceRead(limit: Long): String? {
    val source = source()
    // Buffering one byte past the limit lets an oversized body be detected without reading all of
    // it.
    source.request(limit + 1)
    if (source.buffer.size > limit) return null
    return source.buffer.readUtf8()
  }
}
