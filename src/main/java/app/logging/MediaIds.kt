/*
 * Extracts TMDB IDs from several playback record types and combines them with kind, titles and
 * year into a playback identity. It also finds the configured media-server folder that matches an
 * Emby-style or Plex server, and derives stable folder and media keys. For logs, it describes URLs
 * with the server and path hashed through SHA-256. All members are stateless, so they can be
 * called in any order.
 */
package app.logging

import android.net.Uri
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.emby.EmbyMediaWrapper
import com.melrelio.app.service.MediaSourceType
import app.media.PlaybackRecord
import app.model.MediaSourceUtils
import app.model.PlayerSource
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.ui.compose.LocalMediaItem
import catalog.CatalogWork
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import java.security.MessageDigest
import java.util.Locale
import okhttp3.HttpUrl

object MediaIds {
    /**
     * Dispatches on the record type. A local item's ID has leading and trailing colons trimmed
     * before parsing. Emby items use the provider ID map, Plex items use their guid tags and then
     * the main guid, and any other type gives null.
     */
    fun getMediaId(media: PlaybackRecord): String? {
        return when (media) {
            is CatalogWork -> CastMatcher.parseTmdbId(media.tmdbId)
            is LocalMediaItem -> CastMatcher.parseTmdbId(media.mediaId.trim(':'))
            is EmbyMediaWrapper -> findTmdbId(media.embyItem.providerIds)
            is PlexMediaWrapper -> {
                // Tag IDs are added before the main guid, so a tag's ID wins when several distinct
                // candidates exist.
                val guids = buildList {
                    media.plexMedia.guidTags?.mapNotNull { it.id }?.let(::addAll)
                    media.plexMedia.guid?.let(::add)
                }
                pickTmdbId(guids)
            }

            else -> null
        }
    }

    /**
     * Each trimmed guid is first parsed as a bare ID. If that fails, it is parsed as a URI whose
     * lowercased scheme must be one of the three TMDB schemes, and then its host is parsed, or its
     * scheme-specific part when there is no host.
     */
    fun pickTmdbId(rawGuids: List<String>): String? {
        val candidates = rawGuids.mapNotNull { rawGuid ->
            val normalized = rawGuid.trim()
            CastMatcher.parseTmdbId(normalized) ?: runCatching { Uri.parse(normalized) }
                .getOrNull()
                ?.takeIf { uri ->
                    uri.scheme?.lowercase() in setOf(
                        "tmdb",
                        "themoviedb",
                        "com.plexapp.agents.themoviedb",
                    )
                }
                ?.let { uri -> CastMatcher.parseTmdbId(uri.host ?: uri.schemeSpecificPart) }
        }.distinct()
        // With one or more distinct candidates, the first in input order is returned; an empty
        // list gives null.
        return candidates.singleOrNull() ?: candidates.firstOrNull()
    }

    /**
     * 从 providerIds 映射中查找 TMDB ID
     */
    fun findTmdbId(tmdbMap: Map<String, String>?): String? {
        // A null map counts as empty. Keys are compared after removing underscores and hyphens and
        // lowercasing, so "The_Movie-DB" and "tmdb" both match. Values follow the map's iteration
        // order.
        return (tmdbMap ?: emptyMap())
            .filterKeys { key ->
                key.replace("_", "").replace("-", "").lowercase() in setOf("tmdb", "themoviedb", "moviedb")
            }.values
            .mapNotNull { rawId ->
                CastMatcher.parseTmdbId(rawId)
            }
            .distinct()
            .let { ids -> ids.singleOrNull() ?: ids.firstOrNull() }
    }

    fun toMediaRequest(media: PlaybackRecord): PlaybackWorkIdentity? {
        // isVisible is checked first, so a record that is both visible and active becomes a MOVIE;
        // a record that is neither gives null.
        val kind = when {
            media.isVisible -> MediaKind.MOVIE
            media.isActive -> MediaKind.TV
            else -> return null
        }

        val id = getMediaId(media) ?: return null

        // media.source is the first title candidate, followed by an original title, which only
        // catalog and Plex records supply.
        val titleCandidates = buildList {
            media.source?.let(::add)

            when (media) {
                is CatalogWork -> media.originalTitle?.let(::add)
                is PlexMediaWrapper -> media.plexMedia.originalTitle?.let(::add)
            }
        }
        // The year comes from the first four characters of the trimmed path, so "2019-05-01" gives
        // 2019, while a null or non-numeric prefix gives null.
        val year = media.path?.trim()?.take(4)?.toIntOrNull()

        return MediaSourceUtils.createProfile(
            kind = kind,
            tmdbId = id,
            titles = titleCandidates,
            releaseYear = year
        )
    }

    /**
     * Only MEDIA_SERVER folders with at least one source are considered, and only the first source
     * is checked. The source type must match only for EMBY, JELLYFIN and FEINIU; other types skip
     * that check. The result is the index and folder of the first match.
     */
    fun findMatchingFolder(
        folders: List<MediaFolder>,
        connectConfig: EmbyConnectConfig,
        authConfig: AuthenticateByName?,
        mediaSourceType: MediaSourceType
    ): Pair<Int, MediaFolder>? {
        val normalizedHost = connectConfig.host.trim().lowercase(Locale.ROOT)
        val normalizedPort = connectConfig.port.trim()
        val normalizedServerId = authConfig?.serverId?.trim().orEmpty()
        val normalizedSourceType = when (mediaSourceType) {
            MediaSourceType.EMBY -> "emby"
            MediaSourceType.JELLYFIN -> "jellyfin"
            MediaSourceType.FEINIU -> "feiniu"
            else -> null
        }

        // The server ID pass runs before the host and port pass, so a folder whose ID matches wins
        // even over an earlier folder that matches on address.
        if (normalizedServerId.isNotEmpty()) {
            folders.forEachIndexed { index, folder ->
                if (folder.type != FolderType.MEDIA_SERVER) {
                    return@forEachIndexed
                }

                val source = folder.sources.firstOrNull() ?: return@forEachIndexed
                if (normalizedSourceType != null && source.type != normalizedSourceType) {
                    return@forEachIndexed
                }

                // A folder whose auth config cannot be parsed yields an empty string, which never
                // equals the non-empty normalizedServerId.
                val folderServerId = source.parseAuthConfig()?.serverId?.trim().orEmpty()
                if (folderServerId == normalizedServerId) {
                    return Pair(index, folder)
                }
            }
        }

        folders.forEachIndexed { index, folder ->
            if (folder.type != FolderType.MEDIA_SERVER) {
                return@forEachIndexed
            }

            val source = folder.sources.firstOrNull() ?: return@forEachIndexed
            if (normalizedSourceType != null && source.type != normalizedSourceType) {
                return@forEachIndexed
            }

            val folderConnectConfig = source.parseConnectConfig() ?: return@forEachIndexed
            // The host is compared case-insensitively, but the port is compared as trimmed text,
            // so "08096" does not match "8096".
            if (
                folderConnectConfig.host.trim().lowercase(Locale.ROOT) == normalizedHost &&
                folderConnectConfig.port.trim() == normalizedPort
            ) {
                return Pair(index, folder)
            }
        }

        return null
    }

    fun findFolderKey(
        folders: List<MediaFolder>,
        connectConfig: EmbyConnectConfig,
        authConfig: AuthenticateByName?,
        mediaSourceType: MediaSourceType
    ): String? {
        val matched = findMatchingFolder(folders, connectConfig, authConfig, mediaSourceType)
        return matched?.second?.let { folderKey(it) }
    }

    /**
     * Client identifiers are compared only when both are non-empty. Otherwise the names must be
     * non-empty and equal; for example, a folder ID of "abc" against a blank resource ID falls
     * back to comparing names.
     */
    fun findPlexFolder(
        folders: List<MediaFolder>,
        resource: PlexResource
    ): Pair<Int, MediaFolder>? {
        folders.forEachIndexed { index, folder ->
            if (folder.type != FolderType.MEDIA_SERVER) {
                return@forEachIndexed
            }

            val source = folder.sources.firstOrNull() ?: return@forEachIndexed
            if (source.type != "plex") {
                return@forEachIndexed
            }

            val folderResource = folder.plexResource ?: return@forEachIndexed
            val folderClientIdentifier = folderResource.clientIdentifier?.trim().orEmpty()
            val nextClientIdentifier = resource.clientIdentifier?.trim().orEmpty()
            val folderName = folderResource.name?.trim().orEmpty()
            val nextName = resource.name?.trim().orEmpty()

            val isSameServer = if (folderClientIdentifier.isNotEmpty() && nextClientIdentifier.isNotEmpty()) {
                folderClientIdentifier == nextClientIdentifier
            } else {
                folderName.isNotEmpty() && folderName == nextName
            }

            if (isSameServer) {
                return Pair(index, folder)
            }
        }

        return null
    }

    /**
     * Each byte becomes two lowercase hex digits, so the result is always 64 characters long.
     */
    fun sha256Hex(value: String): String {
        return MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray())
            .joinToString(separator = "") { byte -> "%02x".format(byte) }
    }

    /**
     * Every FILE_SERVER folder shares one constant key. An Emby-family folder is keyed by its
     * first source's ID. A Plex folder needs a plexResource, and any other source type gives null.
     */
    fun folderKey(folder: MediaFolder): String? {
        return when (folder.type) {
            FolderType.FILE_SERVER -> "melrelio-local"
            FolderType.MEDIA_SERVER -> {
                val source = folder.sources.firstOrNull() ?: return null
                when (source.type) {
                    "plex" -> folder.plexResource?.let { plexKey(source, it) }

                    "emby", "jellyfin", "feiniu" -> "emby|${source.id}"
                    else -> null
                }
            }
        }
    }

    fun plexKey(source: PlayerSource, resource: PlexResource): String {
        return "plex|${source.id}|${resource.identifier}"
    }

    /**
     * A catalog work is keyed as "mediaType:tmdbId", and any unlisted record type gets an empty
     * string.
     */
    fun getMediaKey(media: PlaybackRecord): String {
        return when (media) {
            is LocalMediaItem -> media.mediaId

            is EmbyMediaWrapper -> media.embyItem.id

            is PlexMediaWrapper -> media.plexMedia.ratingKey

            is CatalogWork -> "${media.mediaType}:${media.tmdbId}"

            else -> ""
        }
    }

    /** Describes a URL for logs, with the server and full path replaced by hashes. */
    fun describeUrl(url: HttpUrl): String {
        // Trailing empty segments are dropped, so "/a/b/" gives "a/b" here, and the trailing slash
        // is restored further down.
        val safeSegments = url.pathSegments
            .dropLastWhile { it.isEmpty() }
            .joinToString("/")
        // Only this hash represents the host, so the host name itself never appears in the output.
        val serverFingerprint = sha256Hex("${url.scheme}:${url.host}:${url.port}")
        return buildString {
            append("server=")
            append(serverFingerprint)
            append(" scheme=")
            append(url.scheme)
            append(" port=")
            append(url.port)
            append(" path=/")
            append(safeSegments)
            // "/a/b/" is logged as path=/a/b/, but "/" gives empty segments and stays path=/
            // without a doubled slash.
            append(if (safeSegments.isNotEmpty() && url.encodedPath.endsWith('/')) "/" else "")
            append(" pathId=")
            // The hash covers the encoded path including any trailing slash, so "/a" and "/a/" get
            // different pathIds.
            append(sha256Hex(url.encodedPath))
            append(" query=")
            // Only whether a query exists is logged, never its contents.
            append(url.query != null)
        }
    }
}
