/*
 * Turns stored or relative media paths into full server URLs carrying the X-Plex-Token query
 * parameter. resolveUrlForResource asks its callback to supply a connection if the resource lacks
 * one, then delegates to buildAuthenticatedUrl. resolveStreamUrl picks a resource for a download
 * record by server id or host, connects through its callback, and rebases the record's URL onto
 * that connection. Ids shaped plex_<server>_<ratingKey> feed both the matching and the server
 * lookup.
 */
package app.plex

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.model.MediaDownloadEntity

/** Central resolver for the relative/stored URL → full playable URL pipeline. */
object PlexUrlResolver {

    fun buildAuthenticatedUrl(serverBaseUrl: String?, token: String?, relativePath: String): String? {
        if (serverBaseUrl.isNullOrBlank() || token.isNullOrBlank()) return null
        val fullUrl = if (relativePath.startsWith("http://") || relativePath.startsWith("https://")) {
            relativePath
        } else {
            val base = serverBaseUrl.trimEnd('/')
            val path = relativePath.trimStart('/')
            "$base/$path"
        }
        val parsed = fullUrl.toHttpUrlOrNull() ?: return null
        return parsed.newBuilder()
            .setQueryParameter("X-Plex-Token", token)
            .build()
            .toString()
    }

    internal fun parseRatingKeyFromId(id: String?): String? {
        id ?: return null
        if (!id.startsWith("plex_")) return null
        val end = id.indexOf('_', startIndex = 5)
        // Needs a non-empty server segment and text after the second underscore: plex_abc_123
        // gives 123, while plex__123, plex_abc_ and plex_abc_1_2 all give null.
        if (end <= 5 || end >= id.lastIndex) return null
        return id.substring(end + 1).takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
    }

    /**
     * Also matches plex records saved without a server id when their fileId equals the rating key
     * parsed from the given id.
     */
    fun matchesFileId(record: MediaDownloadEntity, fileId: String): Boolean {
        return record.fileId == fileId ||
            (record.sourceType == "plex" && record.sourcePlayerId.isNullOrBlank() && parseRatingKeyFromId(fileId) == record.fileId)
    }

    internal suspend fun resolveStreamUrl(
        playback: MediaDownloadEntity,
        resources: List<PlexResource>,
        connect: suspend (PlexResource) -> PlexConnection?
    ): String? {
        val resource = when {
            playback.sourceType != "plex" || resources.isEmpty() -> null
            else -> {
                // Server id from the record, else from an id of the form "plex_<server>_<ratingKey>".
                val serverId = playback.sourcePlayerId?.trim()?.ifEmpty { null } ?: playback.fileId
                    .takeIf { it.startsWith("plex_") }
                    ?.let { id ->
                        val end = id.indexOf('_', startIndex = 5)
                        // For plex_abc_123 the server id is abc; with no second underscore this
                        // yields null and selection falls through to host matching.
                        if (end > 5) id.substring(5, end).ifBlank { null } else null
                    }
                if (serverId != null) {
                    resources.firstOrNull { it.identifier == serverId }
                } else {
                    // Without a server id, take the resource with a connection on the same host
                    // (case-insensitive) and port as the record URL; failing that, or if the URL
                    // is unparsable, use the sole resource, else null.
                    val playbackHost = playback.url.toHttpUrlOrNull()
                    if (playbackHost != null) {
                        resources.firstOrNull { r ->
                            r.connections.any { c ->
                                c.uri.toHttpUrlOrNull()?.let {
                                    it.host.equals(playbackHost.host, ignoreCase = true) &&
                                        it.port == playbackHost.port
                                } == true
                            }
                        } ?: resources.singleOrNull()
                    } else resources.singleOrNull()
                }
            }
        } ?: return null

        // The connect callback and the token read both use this copy rather than the element held
        // in resources.
        val resourceCopy = resource.copy()
        val conn = connect(resourceCopy) ?: return null
        val token = resourceCopy.accessToken?.takeIf { it.isNotBlank() } ?: return null
        val playbackUrl = playback.url.ifBlank { return null }
        val connectionUrl = playbackUrl.toHttpUrlOrNull() ?: return null
        val base = conn.uri.trimEnd('/').toHttpUrlOrNull() ?: return null
        val requestedPath = connectionUrl.encodedPath
        val basePath = base.encodedPath.trimEnd('/')
        // Puts the record's path under the connection's base path without doubling it: base /plex
        // with /library/x gives /plex/library/x, while /plex/library/x stays unchanged.
        val mergedPath = when {
            basePath.isEmpty() -> requestedPath.ifEmpty { "/" }
            requestedPath == basePath || requestedPath.startsWith("$basePath/") -> requestedPath
            else -> "$basePath/${requestedPath.trimStart('/')}"
        }
        val resolved = base.newBuilder().encodedPath(mergedPath).apply {
            // Copies every query parameter from the record URL except any token in any letter
            // case, so exactly one token, the resource's, ends up on the URL.
            for (i in 0 until connectionUrl.querySize) {
                val queryName = connectionUrl.queryParameterName(i)
                if (!queryName.equals("X-Plex-Token", ignoreCase = true)) {
                    addQueryParameter(queryName, connectionUrl.queryParameterValue(i))
                }
            }
            setQueryParameter("X-Plex-Token", token)
        }.build().toString()
        return resolved
    }

    suspend fun resolveUrlForResource(
        resource: PlexResource,
        mediaKey: String,
        resolveStreams: suspend (PlexResource) -> Unit
    ): String? {
        // If the callback leaves currentConnection null, the uri is null and buildAuthenticatedUrl
        // returns null.
        if (resource.currentConnection == null) resolveStreams(resource)
        return buildAuthenticatedUrl(resource.currentConnection?.uri, resource.accessToken, mediaKey)
    }
}
