/*
 * Derives TMDB ids, actor identities and string keys from media items of several source kinds, and
 * finds the configured media folder that belongs to a server connection. getMediaGuids dispatches
 * on the item's concrete type and feeds buildIdentity, which gives up when no id is found.
 * findMatchingFolder, findPlexFolder and folderKey together let a caller turn a connection into
 * the key of its folder, while mediaKey gives a per-item key. The object holds no state, so its
 * methods can be called in any order.
 */
package com.melrelio.app.ui.actor

import android.net.Uri
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.catalog.CatalogWork
import app.ui.compose.LocalMediaItem
import app.data.model.MediaItem
import com.melrelio.app.service.MediaSourceType
import app.data.model.createActor
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.model.PlayerSource

internal object ActorIdCodec {
    /**
     * Catalog works pass their TMDB field to CastMatcher.parseTmdbId, local items pass only the
     * part of mediaId after the first colon, Emby items go through their provider id map, and Plex
     * items pool every GUID tag with the main guid; any other type yields null.
     */
    fun getMediaGuids(media: MediaItem): String? = when (media) {
        is CatalogWork -> CastMatcher.parseTmdbId(media.tmdbId)
        is LocalMediaItem -> CastMatcher.parseTmdbId(media.mediaId.substringAfter(':'))
        is EmbyMediaWrapper -> tmdbIdFromProviderIds(media.embyItem.providerIds)
        is PlexMediaWrapper -> pickTmdbGuid(
            buildList {
                // Tag ids are added before the main guid, so when several distinct ids come out,
                // the first one from a tag wins in pickTmdbGuid.
                media.plexMedia.guidTags?.forEach { guid -> guid.id?.let(::add) }
                media.plexMedia.guid?.let(::add)
            },
        )
        else -> null
    }

    /**
     * Each string is trimmed and first given to CastMatcher.parseTmdbId; if that yields null, it
     * is read as a URI whose scheme, compared case-insensitively, must be one of the three TMDB
     * schemes, and its host, or its scheme-specific part when there is no host, is parsed instead.
     * Duplicates are dropped and the first remaining id is returned, or null for an empty list or
     * no usable entry.
     */
    fun pickTmdbGuid(rawGuids: List<String>): String? = rawGuids
        .mapNotNull { raw ->
            val value = raw.trim()
            // Any exception from Uri.parse becomes null, so that string simply contributes no id.
            CastMatcher.parseTmdbId(value) ?: runCatching { Uri.parse(value) }.getOrNull()
                ?.takeIf { it.scheme?.lowercase() in setOf("tmdb", "themoviedb", "com.plexapp.agents.themoviedb") }
                ?.let { CastMatcher.parseTmdbId(it.host ?: it.schemeSpecificPart) }
        }
        .distinct()
        .let { ids -> ids.singleOrNull() ?: ids.firstOrNull() }

    /**
     * Keys match after underscores and hyphens are removed and the key is lowercased, so "Tmdb"
     * and "the_movie-db" count but "TmdbId" does not. A null map is treated as empty, values
     * CastMatcher.parseTmdbId rejects are skipped, and the first distinct id left is returned.
     */
    fun tmdbIdFromProviderIds(providerIds: Map<String, String?>?): String? = providerIds
        .orEmpty()
        .filterKeys { key ->
            key
                .replace("_", "")
                .replace("-", "")
                .lowercase() in setOf("tmdb", "themoviedb", "moviedb")
        }
        .values
        .mapNotNull { CastMatcher.parseTmdbId(it) }
        .distinct()
        .let { ids -> ids.singleOrNull() ?: ids.firstOrNull() }

    /**
     * Only movies and TV series get an identity, and movie wins if an item reports both. The
     * result is null when the kind is neither, when no TMDB id is found, or when createActor
     * itself returns null.
     */
    fun buildIdentity(media: MediaItem): ActorEntry? {
        val kind = when {
            media.isMovie -> MediaKind.MOVIE
            media.isTvSeries -> MediaKind.TV
            else -> return null
        }
        val ids = getMediaGuids(media) ?: return null
        // The display title comes first, then the original title for catalog and Plex items;
        // either may be absent, so the list can be empty.
        val titles = buildList {
            media.title?.let(::add)
            when (media) {
                is CatalogWork -> media.originalTitle?.let(::add)
                is PlexMediaWrapper -> media.plexMedia.originalTitle?.let(::add)
                else -> Unit
            }
        }
        // The year is the first four characters of releaseDate, so "1999-03-31" gives 1999; text
        // that is not a number in those characters gives null.
        val year = media.releaseDate?.trim()?.take(4)?.toIntOrNull()
        return createActor(kind, ids, titles, year)
    }

    /**
     * Searches in two passes and returns the index together with the folder. The first pass needs
     * a signed-in user id and compares it with the user id in the auth config of the folder's
     * first source. Only if that finds nothing does the second pass compare host, ignoring case,
     * and port. For Emby, Jellyfin and Feiniu, the first source's type must equal the matching
     * lowercase name; any other source type switches this type check off.
     */
    fun findMatchingFolder(
        folders: List<MediaFolder>,
        connectConfig: EmbyConnectConfig,
        auth: AuthenticateByName?,
        mediaSourceType: MediaSourceType,
    ): Pair<Int, MediaFolder>? {
        val host = connectConfig.host.trim().lowercase()
        // profileId holds the trimmed port and is compared with each folder's port in the second
        // pass.
        val profileId = connectConfig.port.trim()
        val userId = auth?.user?.id?.trim().orEmpty()
        val targetType = when (mediaSourceType) {
            MediaSourceType.EMBY -> "emby"
            MediaSourceType.JELLYFIN -> "jellyfin"
            MediaSourceType.FEINIU -> "feiniu"
            else -> null
        }

        // An empty userId makes this pass match nothing, so folders with an empty stored user id
        // are never picked here.
        folders.withIndex().firstOrNull { (_, folder) ->
            folder.type == FolderType.MEDIA_SERVER &&
                folder.sources.firstOrNull()?.let { source ->
                    targetType == null || source.type == targetType
                } == true &&
                userId.isNotEmpty() &&
                folder.sources.firstOrNull()?.parseAuthConfig()?.user?.id?.trim().orEmpty() == userId
        }?.let { indexed ->
            return indexed.index to indexed.value
        }

        // This pass is reached only when no user id matched; a folder whose connect config cannot
        // be parsed is passed over.
        return folders.withIndex().firstOrNull { (_, folder) ->
            folder.type == FolderType.MEDIA_SERVER &&
                folder.sources.firstOrNull()?.let { source ->
                    targetType == null || source.type == targetType
                } == true &&
                folder.sources.firstOrNull()?.parseConnectConfig()?.let { folderConfig ->
                    folderConfig.host.trim().lowercase() == host &&
                        folderConfig.port.trim() == profileId
                } == true
        }?.let { indexed ->
            return indexed.index to indexed.value
        }
    }

    /**
     * Runs the same search as findMatchingFolder and reduces the result to the folder's key; null
     * if no folder matches or folderKey gives none.
     */
    fun findFolderKey(
        folders: List<MediaFolder>,
        connectConfig: EmbyConnectConfig,
        auth: AuthenticateByName?,
        mediaSourceType: MediaSourceType,
    ): String? = findMatchingFolder(folders, connectConfig, auth, mediaSourceType)?.let { (_, folder) -> folderKey(folder) }

    /**
     * A Plex folder matches when both client identifiers are non-blank and equal; if either is
     * blank, the resource names are compared instead, and a blank name never matches. Folders with
     * no stored Plex resource are skipped.
     */
    fun findPlexFolder(folders: List<MediaFolder>, resource: PlexResource): Pair<Int, MediaFolder>? =
        folders.withIndex().firstOrNull { (_, folder) ->
            folder.type == FolderType.MEDIA_SERVER &&
                folder.sources.firstOrNull()?.type == "plex" &&
                folder.plexResource?.let { folderResource ->
                    val folderIdentifier = folderResource.clientIdentifier?.trim().orEmpty()
                    val targetIdentifier = resource.clientIdentifier?.trim().orEmpty()
                    if (folderIdentifier.isNotEmpty() && targetIdentifier.isNotEmpty()) {
                        folderIdentifier == targetIdentifier
                    } else {
                        val folderName = folderResource.name?.trim().orEmpty()
                        val targetName = resource.name?.trim().orEmpty()
                        folderName.isNotEmpty() && folderName == targetName
                    }
                } == true
        }?.let { indexed -> indexed.index to indexed.value }

    /**
     * File servers share one fixed key. Media-server keys come from the first source: Plex needs a
     * stored resource, and Emby, Jellyfin and Feiniu all use the "emby|" prefix with the source
     * id, so only that id tells them apart. No source, or any other source type, gives null.
     */
    fun folderKey(folder: MediaFolder): String? = when (folder.type) {
        FolderType.FILE_SERVER -> "melrelio-local"
        FolderType.MEDIA_SERVER -> {
            val source = folder.sources.firstOrNull() ?: return null
            when {
                source.type == "plex" && folder.plexResource != null -> plexFolderKey(source, folder.plexResource!!)
                source.type == "emby" || source.type == "jellyfin" || source.type == "feiniu" -> "emby|${source.id}"
                else -> null
            }
        }
    }

    /**
     * Uses the resource's identifier field, not the clientIdentifier that findPlexFolder matches
     * on.
     */
    fun plexFolderKey(source: PlayerSource, resource: PlexResource): String =
        "plex|${source.id}|${resource.identifier}"

    /**
     * Local, Emby and Plex items use their own server ids, with both Emby wrapper types handled.
     * Catalog works join media type name and TMDB id, so a movie and a series sharing an id get
     * different keys when their type names differ.
     */
    fun mediaKey(media: MediaItem): String = when (media) {
        is LocalMediaItem -> media.mediaId
        is EmbyMediaWrapper -> media.embyItem.id
        is app.data.model.EmbyMediaWrapper -> media.embyItem.id
        is PlexMediaWrapper -> media.plexMedia.ratingKey
        is CatalogWork -> "${media.mediaTypeName}:${media.tmdbId}"
        else -> ""
    }
}
