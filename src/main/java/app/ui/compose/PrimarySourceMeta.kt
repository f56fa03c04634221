/*
 * Works out which configured source a playback record came from and packs that into a
 * PrimarySourceMeta with an identifier, name, type, icon and order. toMediaItem then turns the
 * meta into a CrossSourceSeedMatch. Local items take their scanned section's name. Server-backed
 * wrappers are matched against the current folder list from MediaSourceService: on a match they
 * use the folder's data, and otherwise they fall back to a runtime key built from the server
 * details. sourceOrder is -1 for local items, the folder index on a match, 10 or 20 for unmatched
 * server records, and 100 for any other type.
 */
package app.ui.compose

import android.app.Application
import app.R
import app.emby.EmbyMediaWrapper
import app.library.scan.LibraryScanRepository
import app.logging.MediaIds
import app.media.MediaSourceService
import app.media.PlaybackRecord
import app.media.ServerType
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlinx.coroutines.CancellationException

internal data class PrimarySourceMeta(
    val sourceIdentifier: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
) {
    /**
     * The id joins the source identifier and the media key with '|', so the same media reached
     * through two sources gets two distinct ids. localEntity is always null here.
     */
    fun toMediaItem(media: PlaybackRecord) = CrossSourceSeedMatch(
        id = buildString { append(sourceIdentifier).append('|').append(MediaIds.getMediaKey(media)) },
        sourceIdentifier = sourceIdentifier,
        sourceName = sourceName,
        sourceType = sourceType,
        sourceIconRes = sourceIconRes,
        sourceOrder = sourceOrder,
        media = media,
        localEntity = null,
    )

    companion object {
        // The folder list is read once as a snapshot, and the function is suspend because loading
        // the local section is asynchronous.
        suspend fun primarySourceMetaFor(application: Application, media: PlaybackRecord): PrimarySourceMeta {
            val folders = MediaSourceService.getInstance(application).folders.value
            return when (media) {
                is LocalMediaItem -> {
                    // Any failure while loading the section, except cancellation, falls back to the
                    // generic local title.
                    val sectionName = runCatching {
                        // A blank section name counts as missing and falls back to the local
                        // sidebar title. Cancellation is rethrown so coroutine cancellation still
                        // propagates instead of being swallowed as an ordinary failure.
                        LibraryScanRepository.getInstance(application).loadAsync(media.sectionId)?.section?.name
                            ?.takeIf { it.isNotBlank() }
                    }.onFailure { if (it is CancellationException) throw it }
                        .getOrNull() ?: application.getString(R.string.sidebar_title_local)
                    PrimarySourceMeta(
                        sourceIdentifier = "melrelio-local",
                        sourceIconRes = R.mipmap.melrelio_round_icon_round,
                        sourceOrder = -1,
                        sourceName = sectionName,
                        sourceType = "local"
                    )
                }

                is EmbyMediaWrapper -> {
                    // The client is created only to read its connection config, auth, server type,
                    // host and port.
                    val ec = media.createEmbyClientUncached()
                    val matched = MediaIds.findMatchingFolder(
                        folders,
                        ec.connectConfig,
                        ec.auth,
                        ec.serverType
                    )
                    val st = ec.serverType
                    // Any server type other than JELLYFIN and FEINIU maps to the "emby" key.
                    val baseKey = when (st) {
                        ServerType.JELLYFIN -> "jellyfin"
                        ServerType.FEINIU -> "feiniu"
                        else -> "emby"
                    }
                    val host = ec.host
                    val port = ec.port
                    if (matched != null) {
                        val (idx, folder) = matched
                        // The key prefers the folder's first source, giving "emby|<id>". A matched
                        // folder with no sources falls back to "emby-runtime|host:port".
                        val key = folder.sources.firstOrNull()?.let { "emby|${it.id}" } ?: "emby-runtime|$host:$port"
                        PrimarySourceMeta(
                            sourceIdentifier = key,
                            sourceIconRes = folder.displayLogoResId ?: 0,
                            sourceOrder = idx,
                            sourceName = folder.name,
                            sourceType = folder.sources.firstOrNull()?.type ?: baseKey
                        )
                    } else {
                        val icon2 = when (baseKey) {
                            "jellyfin" -> R.drawable.ic_folder_kind_jellyfin
                            "feiniu" -> R.drawable.ic_folder_kind_feiniu
                            "emby" -> R.drawable.ic_folder_kind_emby
                            "plex" -> R.drawable.dr_ic_sidebar_plex
                            else -> R.mipmap.melrelio_round_icon_round
                        }
                        // Unlike the matched fallback, this key includes the server type name, so
                        // a JELLYFIN server gives "emby-runtime|JELLYFIN|host:port". The display
                        // name is the raw enum name.
                        val key2 = "emby-runtime|${st.name}|$host:$port"
                        PrimarySourceMeta(
                            sourceIdentifier = key2,
                            sourceIconRes = icon2,
                            sourceOrder = 10,
                            sourceName = st.name,
                            sourceType = baseKey
                        )
                    }
                }

                is PlexMediaWrapper -> {
                    val res = media.resource
                    val matched = MediaIds.findPlexFolder(folders, res)
                    if (matched != null) {
                        val (idx, folder) = matched
                        // The folder's own resource is preferred when building the key, and the
                        // record's resource is used when the folder has none.
                        val finalRes = folder.plexResource ?: res
                        val key = folder.sources.firstOrNull()?.let { MediaIds.plexKey(it, finalRes) }
                            ?: "plex-runtime|${res.identifier}"
                        PrimarySourceMeta(
                            sourceIdentifier = key,
                            sourceIconRes = folder.displayLogoResId ?: 0,
                            sourceOrder = idx,
                            sourceName = folder.name,
                            sourceType = "plex"
                        )
                    } else {
                        val key = "plex-runtime|${res.identifier}"
                        // A null or blank resource name is shown as "Plex".
                        val displayName = res.name.orEmpty().ifBlank { "Plex" }
                        val iconRes = R.drawable.dr_ic_sidebar_plex
                        PrimarySourceMeta(
                            sourceIdentifier = key,
                            sourceIconRes = iconRes,
                            sourceOrder = 20,
                            sourceName = displayName,
                            sourceType = "plex"
                        )
                    }
                }

                else -> PrimarySourceMeta(
                    sourceIdentifier = "unknown",
                    sourceIconRes = R.mipmap.melrelio_round_icon_round,
                    sourceOrder = 100,
                    sourceName = application.getString(R.string.sidebar_title_local),
                    sourceType = "local"
                )
            }
        }
    }
}
