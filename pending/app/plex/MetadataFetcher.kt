/*
 * Fetches metadata items from several server paths and merges them into one list without
 * duplicates. fetch first resolves a connection through the client and stores it on the resource.
 * Then, for each non-blank URL, it splits off the path and merges the URL's query parameters over
 * default paging ones. It requests the page as JSON and reads the MediaContainer Metadata array.
 * Items keep URL order, the first item seen for each ratingKey wins, and each kept item is copied
 * with the resource attached.
 */
package app.plex

import app.data.detail.PathUtils
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParser
import java.net.URLDecoder

class MetadataFetcher(
    private val repository: PlexApiClient,
    private val resource: PlexResource,
    private val urls: List<String>
) {
    suspend fun fetch(): List<PlexMedia> {
        val server = repository.prepareServer(resource) ?: return emptyList()
        // Set on the resource, which PlexUrls reads when building image URLs for the returned
        // items.
        resource.currentConnection = server
        val token = resource.accessToken ?: return emptyList()
        val clientId = repository.getClientId()
        val aggregated = mutableListOf<PlexMedia>()
        val seenKeys = mutableSetOf<String>()

        urls.forEach { rawUrl ->
            if (rawUrl.isBlank()) return@forEach

            val queryIndex = rawUrl.indexOf('?')
            val path = if (queryIndex >= 0) rawUrl.substring(0, queryIndex) else rawUrl
            // The defaults ask for GUIDs and the first 200 items. A URL query key with the same
            // name replaces its default, so each URL reads one page unless it overrides start or
            // size.
            val baseQuery = linkedMapOf(
                "includeGuids" to "1",
                "X-Plex-Container-Start" to "0",
                "X-Plex-Container-Size" to "200"
            )
            // A URL ending in '?' has an empty query and keeps only the defaults.
            if (queryIndex >= 0 && queryIndex + 1 < rawUrl.length) {
                val queryString = rawUrl.substring(queryIndex + 1)
                queryString.split('&').forEach { segment ->
                    if (segment.isBlank()) return@forEach
                    val eq = segment.indexOf('=')
                    // Segments without '=' or with an empty name, such as 'flag' or '=x', are
                    // dropped, while 'a=' gives an empty value.
                    if (eq <= 0) return@forEach
                    val key = URLDecoder.decode(segment.substring(0, eq), Charsets.UTF_8.name())
                    val value = URLDecoder.decode(segment.substring(eq + 1), Charsets.UTF_8.name())
                    baseQuery[key] = value
                }
            }

            val fullUrl = PathUtils.joinUrl(server.uri, path)
            val response = repository.dynamicApi.fetchMetadataPage(
                fullUrl = fullUrl,
                plexToken = token,
                clientId = clientId,
                accept = "application/json",
                queryParams = baseQuery
            )

            // A failed response, missing body or unparsable JSON skips only this URL, and items
            // from the other URLs are still returned.
            if (!response.isSuccessful) return@forEach
            val body = response.body() ?: return@forEach
            val content = body.string()

            val container = runCatching {
                JsonParser.parseString(content).asJsonObject
                    .getAsJsonObject("MediaContainer")
                    ?.getAsJsonArray("Metadata")
            }.getOrNull() ?: return@forEach

            // A deserialization failure yields no items rather than an exception.
            val items = runCatching {
                repository.gson.fromJson(
                    container,
                    TypeToken.get(Array<PlexMedia>::class.java)
                ) as Array<PlexMedia>
            }.getOrNull().orEmpty()

            // seenKeys.add returns false for a ratingKey already taken, so if two URLs both return
            // key 5, only the first item is kept.
            items.forEach { media ->
                if (seenKeys.add(media.ratingKey)) {
                    aggregated.add(media.copy(plexResource = resource))
                }
            }
        }

        return aggregated
    }
}
