/*
 * Two callbacks share this class, chosen by kind. Kind 0 handles a choice in the source dialog: it
 * closes the dialog, caches the repository's cross-source matches for the current work under a
 * folder key per match, then starts playback of the chosen request. Any other kind loads one
 * player_sources row by id through a SQLite connection and maps it to a PlayerSource, or to null
 * when no row matches.
 */
package app.ui.compose

import androidx.sqlite.SQLiteConnection
import app.aliyun.PlaybackHelper
import app.aliyun.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.emby.EmbyMediaWrapper
import app.library.dao.PlayerSourceDao
import app.logging.MediaIds
import app.model.PlayerSource
import app.plex.PlexMediaWrapper
import app.text.MessageBuilder
import app.view.ApiPaths
import com.melrelio.app.ui.actor.ActorMatchCache
import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.util.ArrayList

/**
 * For kind 0, vm must be the MediaDetailActivity and scrollWireRuntime the
 * EpisodeSelectionViewModel; for other kinds, vm must be a PlayerSourceDao and scrollWireRuntime
 * the id as a String or null, or a ClassCastException follows.
 */
class SourceLookup(
    val kind: Int,
    val vm: Any?,
    val scrollWireRuntime: Any?
) : Function1<Any?, Any?> {
    override fun invoke(searchResult: Any?): Any? {
        when (kind) {
            0 -> {
                val filter = vm as MediaDetailActivity
                val viewModel = scrollWireRuntime as EpisodeSelectionViewModel
                val updatedResult = searchResult as FeedbackOption
                // The dialog is closed before any caching or playback, so it stays closed even if
                // a later step throws.
                filter.showDialog.value = false
                val page = viewModel.cancelWireTree.value
                // Caching is skipped, without stopping playback, when there is no current page,
                // the page has no work identity, or the repository holds no source matches.
                if (page != null) {
                    val map = viewModel.metadataRepository
                    val identity = MediaIds.workIdentity(page)
                    if (identity != null) {
                        val items = map.sourceMatches
                        if (!items.isEmpty()) {
                            // The current value of tmdbSource's data is read once and used for
                            // every Emby and Plex folder lookup in the loop.
                            val cachedRuntime = map.tmdbSource.data.value
                            val sourceWire = ArrayList<CrossSourceSeedMatch>()

                            for (item in items) {
                                val media = item.media
                                // Key of the folder the match's source belongs to
                                var folderKey: String?

                                if (media is LocalMediaSource) {
                                    // All local matches share this single fixed key.
                                    folderKey = "melrelio-local"
                                } else if (media is EmbyMediaWrapper) {
                                    val embyMedia = media.createEmbyClientUncached()
                                    val server = embyMedia.server
                                    val account = embyMedia.account
                                    val runtime = embyMedia.serverKind
                                    // A folder found for this server, account and server kind
                                    // wins; otherwise the key is built from the kind's name,
                                    // server id and user id, e.g. server id s1 and user id u1 give
                                    // emby-runtime|<name>|s1:u1.
                                    folderKey = MediaIds.findFolderKey(cachedRuntime, server, account, runtime)

                                    if (folderKey == null) {
                                        folderKey = MessageBuilder.builderOf("emby-runtime|", runtime.name, "|").append(embyMedia.serverId)
                                            .append(":")
                                            .append(embyMedia.userId)
                                            .toString()
                                    }
                                } else if (media is PlexMediaWrapper) {
                                    val resource = media.resource
                                    // The second component of the found folder pair gives the key;
                                    // with no folder, or no key for it, the resource identifier is
                                    // appended to plex-runtime|.
                                    val plexFolder = MediaIds.findPlexFolder(cachedRuntime, resource)
                                    val folder = plexFolder?.second
                                    folderKey = if (folder != null) MediaIds.folderKey(folder) else null
                                    if (folderKey == null) {
                                        folderKey = ApiPaths.concat("plex-runtime|", resource.identifier)
                                    }
                                } else {
                                    // Any other media type gets no key, and its match is left out
                                    // of the cache.
                                    folderKey = null
                                }

                                val sourceWireMedia = if (folderKey == null) {
                                    null
                                } else {
                                    CrossSourceSeedMatch(
                                        item.matchId,
                                        folderKey,
                                        item.sourceName,
                                        item.sourceType,
                                        item.sourceIconRes,
                                        item.sourceOrder,
                                        item.media,
                                        item.localEntity
                                    )
                                }
                                if (sourceWireMedia != null) {
                                    sourceWire.add(sourceWireMedia)
                                }
                            }

                            // The cache is written only when at least one match received a key,
                            // and it is stored under the work's identity.
                            if (!sourceWire.isEmpty()) {
                                ActorMatchCache.store(identity, sourceWire, true)
                            }
                        }
                    }
                }

                val record = updatedResult.request

                // Playback starts from the chosen option's request whether or not the cache was
                // written.
                PlaybackHelper.launchPlayer(
                    filter,
                    record.media,
                    record.season,
                    record.episode,
                    record.episodeList,
                    null,
                    null
                )
                return Unit
            }

            else -> {
                val orderBy = searchResult as SQLiteConnection
                val converter = (vm as PlayerSourceDao).dateConverter
                // Each call prepares its own statement, and the finally block closes it even when
                // binding or reading throws.
                val stmt = orderBy.prepare("SELECT * FROM player_sources WHERE id = ?")
                val tag = scrollWireRuntime as String?
                val tagResult: PlayerSource?
                try {
                    // A null id is bound as SQL NULL; id = NULL never matches in SQL, so the
                    // result is then null.
                    if (tag == null) {
                        stmt.bindNull(1)
                    } else {
                        stmt.bindText(1, tag)
                    }

                    // Column positions are looked up by name, so the order of columns in the table
                    // doesn't matter.
                    val idIndex = getColumnIndexOrThrow(stmt, "id")
                    val nameIndex = getColumnIndexOrThrow(stmt, "name")
                    val typeIndex = getColumnIndexOrThrow(stmt, "type")
                    val authIndex = getColumnIndexOrThrow(stmt, "auth_token")
                    val userInfoIndex = getColumnIndexOrThrow(stmt, "user_info")
                    val userIdIndex = getColumnIndexOrThrow(stmt, "user_id")
                    val connectConfigIndex = getColumnIndexOrThrow(stmt, "connect_config")
                    val orderIndexIndex = getColumnIndexOrThrow(stmt, "order_index")
                    val createdAtIndex = getColumnIndexOrThrow(stmt, "create_at")
                    val dedupedIndex = getColumnIndexOrThrow(stmt, "deduplicated_date")
                    // Only the first row from step() is read; any further matching rows are
                    // ignored.
                    if (stmt.step()) {
                        val id = if (stmt.isNull(idIndex)) null else stmt.getText(idIndex)
                        val name = if (stmt.isNull(nameIndex)) null else stmt.getText(nameIndex)
                        val type = if (stmt.isNull(typeIndex)) null else stmt.getText(typeIndex)
                        val auth = if (stmt.isNull(authIndex)) null else stmt.getText(authIndex)
                        val userInfo = if (stmt.isNull(userInfoIndex)) null else stmt.getText(userInfoIndex)
                        val userId = if (stmt.isNull(userIdIndex)) null else stmt.getText(userIdIndex)
                        val connectConfig = if (stmt.isNull(connectConfigIndex)) null else stmt.getText(connectConfigIndex)
                        // order_index is read as a Long and narrowed with toInt(), which keeps the
                        // low 32 bits: 4294967297 becomes 1.
                        val orderIndex = stmt.getLong(orderIndexIndex).toInt()
                        // create_at and deduplicated_date are read as Longs, or as null when the
                        // column is NULL, and converted by DateConverter.
                        val dateCreatedAt = DateConverter.fromTimestamp(
                            if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                        )
                        val deduplicatedDate = DateConverter.fromTimestamp(
                            if (stmt.isNull(dedupedIndex)) null else stmt.getLong(dedupedIndex)
                        )

                        tagResult = PlayerSource(
                            id,
                            name,
                            type,
                            auth,
                            userInfo,
                            userId,
                            connectConfig,
                            orderIndex,
                            dateCreatedAt,
                            deduplicatedDate
                        )
                    } else {
                        tagResult = null
                    }
                } finally {
                    stmt.close()
                }
                return tagResult
            }
        }
    }
}
