/*
 * Works out which server source a media item belongs to and turns it into a cross-source match
 * entry. resolve reads the current server list once, then branches on the item's wrapper type.
 * Local items are labelled by their scraped folder name, Emby-family and Plex items are looked up
 * in the server list, and any other type gets a generic entry. A matched server supplies its own
 * order, name and icon, while an unmatched one gets a fixed order instead (-1 local, 10
 * Emby-family, 20 Plex, 100 other). toActorItem then combines the resolved identifier with the
 * item's media key.
 */
package app.mediadetail

import android.app.Application
import app.emby.EmbyMediaWrapper
import com.melrelio.app.service.MediaSourceService
import app.media.ServerType
import app.media.model.ShapeDetails
import app.net.MediaHelpers
import app.plex.PlexMediaWrapper
import app.resources.R
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.ui.actor.CrossSourceSeedMatch

/** Metadata about the primary server source for a [ShapeDetails] item. */
internal data class PrimarySourceMeta(
    val sourceIdentifier: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int
) {
    /**
     * The match id joins the source identifier and the media key with "|", so a local item with
     * key K gives "melrelio-local|K".
     */
    fun toActorItem(media: ShapeDetails): CrossSourceSeedMatch {
        val itemKey = MediaHelpers.mediaKey(media)
        return CrossSourceSeedMatch(
            "$sourceIdentifier|$itemKey",
            sourceIdentifier,
            sourceName,
            sourceType,
            sourceIconRes,
            sourceOrder,
            media,
            null
        )
    }

    companion object {

        /**
         * Resolves which data source is authoritative for the given [media] item
         * and returns a [PrimarySourceMeta] describing it.
         */
        suspend fun resolve(app: Application, media: ShapeDetails): PrimarySourceMeta {
            // The list is read once, so changes to it during the lookups below are not seen.
            val resources = MediaSourceService.getInstance(app).servers.value
            return when (media) {
                is LocalMediaWrapper -> {
                    // Any throwable from the scrape service gives null, so the localized default
                    // label is used instead.
                    val scrapedLabel: String? = try {
                        val repo = LibraryScrapeService.getInstance(app)
                        // A missing item, folder or name, or a blank name, also gives null.
                        repo.findLocalItem(media.path)?.folder?.name.takeUnless { it.isNullOrBlank() }
                    } catch (e: Throwable) {
                        null
                    }
                    val localLabel = scrapedLabel
                        ?: app.getString(R.string.video_source_local)
                    // Order -1 is lower than every fixed fallback order used in this method.
                    PrimarySourceMeta(
                        sourceIdentifier = "melrelio-local",
                        sourceIconRes = 2131689475, // default source icon
                        sourceOrder = -1,
                        sourceName = localLabel,
                        sourceType = "local",
                    )
                }
                is EmbyMediaWrapper -> {
                    val config = media.connectConfig
                    // Gives an (order, identity) pair, or null when no known server matches.
                    val result = MediaHelpers.findEmbyServer(
                        resources, config.serverInfo, config.userInfo, config.serverType,
                    )
                    // Only FEINIU and JELLYFIN get their own prefix, and every other server type
                    // uses "emby".
                    val prefix = when (config.serverType) {
                        ServerType.FEINIU -> "feiniu"
                        ServerType.JELLYFIN -> "jellyfin"
                        else -> "emby"
                    }
                    if (result != null) {
                        val (order, identity) = result
                        val bestStream = identity.sources.firstOrNull()
                        // The identifier comes from the server's first source. With no sources it
                        // is built from the server and user ids, without the server type that the
                        // unmatched case includes.
                        val identifier = bestStream?.let { "emby|${it.id}" }
                            ?: "emby-runtime|${config.serverId}:${config.userId}"
                        PrimarySourceMeta(
                            sourceIdentifier = identifier,
                            sourceIconRes = identity.iconRes(),
                            sourceOrder = order,
                            sourceName = identity.name,
                            sourceType = bestStream?.sourceType ?: prefix,
                        )
                    } else {
                        // For example, a JELLYFIN server with ids S and U gives
                        // "emby-runtime|JELLYFIN|S:U".
                        val fallbackId =
                            "emby-runtime|${config.serverType.name}|${config.serverId}:${config.userId}"
                        val iconRes = when (prefix) {
                            "jellyfin" -> R.drawable.pref_jellyfin
                            "feiniu"   -> R.drawable.pref_feiniu
                            "emby"     -> R.drawable.pref_emby
                            "plex"     -> R.drawable.pref_plex
                            else       -> 2131689475 // default source icon
                        }
                        // The label is the raw enum name, such as JELLYFIN.
                        PrimarySourceMeta(
                            sourceIdentifier = fallbackId,
                            sourceIconRes = iconRes,
                            sourceOrder = 10,
                            sourceName = config.serverType.name,
                            sourceType = prefix,
                        )
                    }
                }
                is PlexMediaWrapper -> {
                    val result = MediaHelpers.findPlexServer(resources, media.resource)
                    if (result != null) {
                        val (order, identity) = result
                        val bestStream = identity.sources.firstOrNull()
                        // The identity's own resource wins, and the item's resource is used only
                        // when that is null.
                        val resource = identity.plexResource ?: media.resource
                        // The runtime fallback always keys on the item's resource, not on the one
                        // picked above.
                        val identifier = bestStream?.let { MediaHelpers.plexSourceIdentifier(it, resource) }
                            ?: "plex-runtime|${media.resource.key()}"
                        PrimarySourceMeta(
                            sourceIdentifier = identifier,
                            sourceIconRes = identity.iconRes(),
                            sourceOrder = order,
                            sourceName = identity.name,
                            sourceType = "plex",
                        )
                    } else {
                        val identifier = "plex-runtime|${media.resource.key()}"
                        // A null or blank resource name is shown as "Plex".
                        val name = media.resource.name?.takeIf { it.isNotBlank() } ?: "Plex"
                        PrimarySourceMeta(
                            sourceIdentifier = identifier,
                            sourceIconRes = R.drawable.pref_plex,
                            sourceOrder = 20,
                            sourceName = name,
                            sourceType = "plex",
                        )
                    }
                }
                else -> {
                    // Other types reuse the local label and the "local" type but keep the separate
                    // "unknown" identifier.
                    val fallbackLabel = app.getString(R.string.video_source_local)
                    PrimarySourceMeta(
                        sourceIdentifier = "unknown",
                        sourceIconRes = 2131689475, // default source icon
                        sourceOrder = 100,
                        sourceName = fallbackLabel,
                        sourceType = "local",
                    )
                }
            }
        }
    }
}
