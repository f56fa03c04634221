/*
 * For each non-blank path in order, splits off any query string, merges its parameters over
 * default GUID and paging parameters, and requests that path on the connection returned by
 * prepareServer. Each successful JSON body is read as MediaContainer.Metadata into PlexMedia
 * items, tagged with the resource, and kept in first-seen order with duplicate ratingKeys dropped.
 * A missing connection or token yields an empty list; failed responses or unparseable bodies add
 * nothing for that path.
 */
package app.plex

import app.data.detail.PathUtils
import com.google.gson.JsonParser as QrJsonUtils
import com.google.gson.reflect.TypeToken

class FetchEpisodesLambda(
  private val api: PlexApiClient,
  private val resource: PlexResource,
  private val paths: List<String>,
) {
  suspend operator fun invoke(): List<PlexMedia> {
    val conn = api.prepareServer(resource) ?: return emptyList()
    resource.currentConnection = conn
    val token = resource.accessToken ?: return emptyList()
    val clientId = api.getClientId()
    val allResults = mutableListOf<PlexMedia>()
    val seen = LinkedHashSet<String>() // Deduplicate by ratingKey
    
    for (path in paths) {
      if (path.isBlank()) continue
      val q = path.indexOf('?')
      val basePath = if (q >= 0) path.substring(0, q) else path
      // Defaults first; query parameters taken from the path override them
      val queryParams = linkedMapOf<String, String?>(
        "includeGuids" to "1",
        "X-Plex-Container-Start" to "0",
        "X-Plex-Container-Size" to "200",
      )
      if (q >= 0 && q + 1 < path.length) {
        val queryStr = path.substring(q + 1)
        queryStr.split('&').forEach { pair ->
          if (pair.isNotBlank()) {
            val eq = pair.indexOf('=')
            // Pairs with no '=' or an empty key, such as "flag" or "=x", are dropped.
            if (eq > 0) {
              val k = java.net.URLDecoder.decode(pair.substring(0, eq), Charsets.UTF_8.name())
              val v = java.net.URLDecoder.decode(pair.substring(eq + 1), Charsets.UTF_8.name())
              // For example, "?X-Plex-Container-Size=50" replaces the default 200, while the other
              // defaults stay.
              queryParams[k] = v
            }
          }
        }
      }
      
      val resp =
        api.dynamicApi
          .searchItems(
            url = PathUtils.joinUrl(conn.uri, basePath),
            plexToken = token,
            clientId = clientId,
            accept = "application/json",
            queryParams = queryParams,
          )
      if (resp.isSuccessful) {
        resp.body()?.string()?.let { raw ->
           runCatching { 
              QrJsonUtils.parseString(raw).asJsonObject
                .getAsJsonObject("MediaContainer")
                ?.getAsJsonArray("Metadata")
            }.getOrNull()?.let { md ->
              val media = runCatching { 
                // A Metadata array that does not map to PlexMedia gives an empty list for this
                // path instead of failing the whole call.
                api.gson.fromJson(md, TypeToken.get(Array<PlexMedia>::class.java)).toList()
              }.getOrDefault(emptyList())
              for (m in media) {
                // add returns false for a ratingKey already taken from an earlier path or item, so
                // the first occurrence wins.
                if (seen.add(m.ratingKey)) {
                  allResults.add(m.copy(plexResource = resource))
                }
              }
            }
        }
      }
    }
    return allResults
  }
}
