/*
 * Packs five small callbacks into one function object, chosen by kind, each reading its captured
 * object from target and its argument from a. Kind 0 turns a tapped cast member on a media detail
 * screen into an ActorDetailRoute and starts ActorDetailActivity, or shows a toast when no route
 * can be built. The other kinds handle an episode pick, compare folders by key, map a list index
 * to a cache key, and delete a player_sources row through a SQLiteConnection. Every kind returns
 * Unit except the comparison and the cache key.
 */
package app.ui.compose

import android.content.Intent
import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import app.aliyun.LibrarySectionDraftFolder
import app.emby.EmbyActorWrapper
import app.logging.MediaIds
import app.data.model.Episode
import app.media.MediaInfoRecord
import app.media.MediaSourceService
import app.media.PlaybackRecord
import app.media.ServerType
import app.media3.cacheKey
import app.plex.ActorWrapper
import app.res.FeedbackUtils
import catalog.CatalogActor
import com.melrelio.app.ui.actor.ActorDetailActivity
import com.melrelio.app.ui.actor.ActorDetailRoute
import com.melrelio.app.ui.actor.ActorEntryWorkContext
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.EmbyActorSource
import com.melrelio.app.ui.actor.LocalActorSource
import catalog.MediaType2
import com.melrelio.app.ui.actor.CatalogPersonRef
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.PlexEntry
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.player.EpisodeListDialog2

class ActionDispatchFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override operator fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                val person = a as MediaInfoRecord
                val activity = target as MediaDetailActivity
                val application = activity.application
                val item = activity.viewModel.media.value
                // The person's subtitle serves as the actor name; if it is blank or missing, route
                // building is skipped and the toast shows.
                val query = person.subtitle?.trim().orEmpty()
                if (query.isNotEmpty()) {
                    // Blank thumbnail or title values become null, so the route never carries
                    // empty strings.
                    val thumbnail = person.thumbnailUrl?.trim()?.takeIf { it.isNotEmpty() }
                    val preferredTitle = person.title?.trim()?.takeIf { it.isNotEmpty() }
                    // The work context is built only for movies and TV series and needs an id or a
                    // title; the id comes from MediaIds only when the item is a PlaybackRecord.
                    val media = item?.let { media ->
                        val type = when {
                            media.isMovie -> MediaKind.MOVIE
                            media.isTvSeries -> MediaKind.TV
                            else -> null
                        } ?: return@let null
                        val id = (media as? PlaybackRecord)?.let { MediaIds.getMediaId(it) }
                        val title = media.title?.trim()?.takeIf { it.isNotEmpty() }
                        if (id != null || title != null) {
                            ActorEntryWorkContext(
                                mediaKind = type,
                                tmdbId = id,
                                title = title,
                            )
                        } else {
                            null
                        }
                    }
                    // The folder list is read once here and used by the Emby and Plex branches for
                    // folder key lookups.
                    val folders = MediaSourceService.getInstance(application).folders.value

                    // The first matching type wins; any other MediaInfoRecord yields null and
                    // falls through to the toast.
                    val route = when (person) {
                        is LocalActorWrapper -> {
                            // When parseTmdbId yields a value, the route id is "tmdb:" plus that
                            // value, so local and catalog entries with the same TMDB id get the
                            // same route id; otherwise it is "local:" plus actorId.
                            val tmdbId = CastMatcher.parseTmdbId(person.tmdbId)
                            ActorDetailRoute(
                                id = tmdbId?.let { "tmdb:$it" } ?: "local:${person.actorId}",
                                seedName = query,
                                seedAvatarUrl = thumbnail,
                                seedRole = preferredTitle,
                                seedTmdbPersonId = tmdbId,
                                sourceWork = media,
                                entrySource = LocalActorSource,
                            )
                        }

                        is CatalogActor -> {
                            // Same keying as the local case with a "catalog:" fallback, and a
                            // blank catalog id reaches CatalogPersonRef as null.
                            val tmdbId = CastMatcher.parseTmdbId(person.tmdbId)
                            ActorDetailRoute(
                                id = tmdbId?.let { "tmdb:$it" } ?: "catalog:${person.id}",
                                seedName = query,
                                seedAvatarUrl = thumbnail,
                                seedRole = preferredTitle,
                                seedTmdbPersonId = tmdbId,
                                sourceWork = media,
                                entrySource = CatalogPersonRef(person.id.takeIf { it.isNotBlank() }),
                            )
                        }

                        is EmbyActorWrapper -> {
                            // With no matching folder the id uses "default", e.g.
                            // "emby:default:42"; the boolean argument is true only for a FEINIU
                            // server.
                            val folderKey = MediaIds.findFolderKey(folders, person.connectConfig, person.auth, person.mediaSourceType)
                            val personId = person.embyPeople.id
                            ActorDetailRoute(
                                id = "emby:${folderKey ?: "default"}:$personId",
                                seedName = query,
                                seedAvatarUrl = thumbnail,
                                seedRole = preferredTitle,
                                seedTmdbPersonId = null,
                                sourceWork = media,
                                entrySource = EmbyActorSource(folderKey, personId, person.mediaSourceType == ServerType.FEINIU, person.connectConfig, person.auth, person.mediaSourceType),
                            )
                        }

                        is ActorWrapper -> {
                            val tag = person.role.tag?.trim().orEmpty()
                            // The second part of the pair from findPlexFolder becomes the folder
                            // key; a null result leaves folderKey null, and the id then uses the
                            // resource identifier.
                            val folderKey = MediaIds.findPlexFolder(folders, person.resource)?.second?.let(MediaIds::folderKey)
                            // A route needs a role tag or a work context, otherwise this branch
                            // gives null; an empty tag is replaced by the query in the id, e.g.
                            // "plex:<identifier>:<query>".
                            if (tag.isNotEmpty() || media != null) {
                                ActorDetailRoute(
                                    id = "plex:${folderKey ?: person.resource.identifier}:${tag.ifEmpty { query }}",
                                    seedName = query,
                                    seedAvatarUrl = thumbnail,
                                    seedRole = preferredTitle,
                                    seedTmdbPersonId = null,
                                    sourceWork = media,
                                    entrySource = PlexEntry(folderKey, tag, person.resource),
                                )
                            } else {
                                null
                            }
                        }

                        else -> null
                    }

                    // Returning here means the toast below runs only when the query was blank or
                    // no route was built.
                    if (route != null) {
                        activity.startActivity(
                            Intent(activity, ActorDetailActivity::class.java).putExtra("extra_actor_detail_route", route),
                        )
                        return Unit
                    }
                }
                Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.action_not_available), Toast.LENGTH_SHORT).show()
                return Unit
            }

            1 -> {
                val episode = a as Episode
                val dialog = target as EpisodeListDialog2
                // The selection callback runs before dismiss is called.
                dialog.onEpisodeSelected(episode)
                dialog.dismiss()
                return Unit
            }

            2 -> {
                val folder = a as LibrarySectionDraftFolder
                // Returns a Boolean: whether the argument folder's key equals the captured
                // folder's key.
                return folder.key() == (target as LibrarySectionDraftFolder).key()
            }

            3 -> {
                val index = a as Int
                val items = target as List<PlaybackRecord>
                // items[index] throws IndexOutOfBoundsException for an index outside the list.
                return items[index].cacheKey()
            }

            else -> {
                val connection = a as SQLiteConnection
                val id = target as String?
                val statement = connection.prepare("DELETE FROM player_sources WHERE id = ?")
                try {
                    // Index 1 is the single placeholder; a null id binds SQL NULL, and because id
                    // = NULL is never true in SQL, no row is deleted.
                    if (id == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, id)
                    }
                    statement.step()
                    return Unit
                } finally {
                    // The finally block closes the statement even when binding or step throws.
                    statement.close()
                }
            }
        }
    }
}
