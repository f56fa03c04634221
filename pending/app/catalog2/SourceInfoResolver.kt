/*
 * Describes where a media item comes from as a PrimarySourceMeta holding an identifier, icon,
 * ordering value, display name and type. It reads the current scanned folders once, then branches
 * on the item's runtime type. ActionItem looks up its folder's match type. Emby-family and Plex
 * items look for a matching scanned folder and, when none is found, fall back to runtime
 * identifiers built from server data. Any other type gets fixed unknown values.
 */
package app.catalog2

import android.app.Application
import android.content.Context
import app.data.model.MediaItem
import app.data.model.MediaSourceService
import app.emby.EmbyMediaWrapper
import app.library.scan.LibraryScanRepository
import app.plex.PlexMediaWrapper
import kotlin.coroutines.cancellation.CancellationException
import com.melrelio.app.R
import com.melrelio.app.ui.actor.ActorIdCodec

class SourceInfoResolver {
    suspend fun resolveSourceInfo(application: Application, media: MediaItem): PrimarySourceMeta {
        val context: Context = application
        // The folder list is read once per call, so every match below uses this same value for the
        // whole call.
        val scanState = MediaSourceService.getInstance(application).mediaFolders.value
        when (media) {
            is ActionItem -> {
                val localMedia = media as ActionItem
                // Any failed folder lookup becomes null, so the name falls back to the
                // unknown-source string; cancellation still propagates.
                val mediaFolder = try {
                    LibraryScanRepository.getInstance(application).loadFolderAsync(localMedia.id)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }?.folderEntity?.matchType?.takeIf { it.isNotBlank() } ?: context.getString(R.string.source_unknown)
                // Order -1 is lower than the fixed orders 10, 20 and 100 used by the fallbacks
                // below.
                return PrimarySourceMeta(
                    sourceIdentifier = "melrelio-local",
                    sourceIconRes = R.drawable.app_icon_no_bg,
                    sourceOrder = -1,
                    sourceName = mediaFolder,
                    sourceType = "local"
                )
            }
            is EmbyMediaWrapper -> {
                val embyRef = media as EmbyMediaWrapper
                val client = embyRef.embyClient()
                // Matches a scanned folder using the client's settings, session and server type; a
                // non-null result pairs a priority with that folder.
                val found = ActorIdCodec.findMatchingFolder(
                    scanState,
                    client.settings,
                    client.session,
                    client.serverType
                )
                val serverType = client.serverType
                // Maps the server type by its enum position, so ordinals 3 and 4 become jellyfin
                // and feiniu and every other ordinal becomes emby; reordering the enum changes
                // this result.
                val providerType = when (serverType.ordinal) {
                    3 -> "jellyfin"
                    4 -> "feiniu"
                    else -> "emby"
                }
                if (found != null) {
                    val priority = found.first
                    val keyedFolder = found.second
                    val firstSource = keyedFolder.sources.firstOrNull()
                    // With a source, the id follows that source; without one, it is tied to this
                    // server and user, for example emby-runtime|S:U.
                    val id = if (firstSource != null) {
                        "emby|${firstSource.id}"
                    } else {
                        "emby-runtime|${client.serverId}:${client.userId}"
                    }
                    return PrimarySourceMeta(
                        sourceIdentifier = id,
                        sourceIconRes = keyedFolder.displayLogoResId ?: R.drawable.ic_library,
                        sourceOrder = priority,
                        sourceName = keyedFolder.name,
                        sourceType = firstSource?.type ?: providerType
                    )
                } else {
                    // Unlike the fallback for a matched folder without sources, this id also
                    // includes the server type name, for example emby-runtime|NAME|S:U.
                    val id = "emby-runtime|${serverType.name}|${client.serverId}:${client.userId}"
                    return PrimarySourceMeta(
                        sourceIdentifier = id,
                        sourceIconRes = when (providerType) {
                            "jellyfin" -> R.drawable.app_icon_discover
                            "feiniu" -> R.drawable.pagination_idle
                            "emby" -> R.drawable.loading_spinner
                            "plex" -> R.drawable.app_icon
                            else -> R.drawable.app_icon_no_bg
                        },
                        sourceOrder = 10,
                        sourceName = serverType.name,
                        sourceType = providerType
                    )
                }
            }
            is PlexMediaWrapper -> {
                val plexRef = media as PlexMediaWrapper
                val plexResource = plexRef.resource
                val found = ActorIdCodec.findPlexFolder(scanState, plexResource)
                if (found != null) {
                    val priority = found.first
                    val folderMeta = found.second
                    val firstSource = folderMeta.sources.firstOrNull()
                    // The folder's own Plex resource takes precedence over the item's resource
                    // when the key is built.
                    val ownerResource = folderMeta.plexResource ?: plexResource
                    // A null key from plexFolderKey falls back to the runtime id.
                    val id = (if (firstSource != null) {
                        ActorIdCodec.plexFolderKey(firstSource, ownerResource)
                    } else null) ?: ("plex-runtime|${plexResource.identifier}")
                    return PrimarySourceMeta(
                        sourceIdentifier = id,
                        sourceIconRes = folderMeta.displayLogoResId ?: R.drawable.ic_library,
                        sourceOrder = priority,
                        sourceName = folderMeta.name,
                        sourceType = "plex"
                    )
                } else {
                    // With no matching folder, the name falls back to the literal Plex when the
                    // resource name is null or blank.
                    return PrimarySourceMeta(
                        sourceIdentifier = "plex-runtime|${plexResource.identifier}",
                        sourceIconRes = R.drawable.app_icon,
                        sourceOrder = 20,
                        sourceName = plexResource.name?.takeIf { it.isNotBlank() } ?: "Plex",
                        sourceType = "plex"
                    )
                }
            }
            else -> {
                // Every other media type gets fixed unknown values with order 100 and type local.
                return PrimarySourceMeta(
                    sourceIdentifier = "unknown",
                    sourceIconRes = R.drawable.app_icon_no_bg,
                    sourceOrder = 100,
                    sourceName = context.getString(R.string.source_unknown),
                    sourceType = "local"
                )
            }
        }
    }
}
