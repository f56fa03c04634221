/*
 * Turns a tapped cast member into an actor detail route, using the media on screen as context.
 * invoke normalizes the name, role and avatar, derives an optional work context from the current
 * movie or series, then branches on the actor's concrete type to build the route id and entry
 * source. The Emby and Plex branches look up their source folder in the shared folder list. A
 * non-null route goes to ActorDetailActivity through an Intent extra, and every null outcome shows
 * the same toast.
 */
package app.catalog2

import android.content.Intent
import android.widget.Toast
import app.catalog.CatalogActor
import app.data.model.Actor
import app.data.model.MediaSourceService
import com.melrelio.app.service.MediaSourceType
import app.emby.EmbyActorWrapper
import app.plex.ActorWrapper
import com.melrelio.app.R
import com.melrelio.app.ui.actor.ActorDetailActivity
import com.melrelio.app.ui.actor.ActorEntryWorkContext
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.ActorIdCodec
import com.melrelio.app.ui.actor.ActorDetailRoute
import com.melrelio.app.ui.actor.CatalogPersonRef
import com.melrelio.app.ui.actor.EmbyActorSource
import com.melrelio.app.ui.actor.LocalActorSource
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.PlexEntry
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Click callback for the cast list. It builds an ActorDetailRoute for the tapped actor and opens the
 * actor detail screen, or shows a toast when no route can be built.
 */
class ActorClickHandler(
    private val activity: MediaDetailActivity,
) : (Actor) -> Unit {
    override fun invoke(actor: Actor) {
        val application = activity.application
        // A null media value simply leaves the route without a work context.
        val media = activity.viewModel.media.value
        val route: ActorDetailRoute? = run {
            val name = actor.name?.trim().orEmpty()
            // A missing or blank name yields no route for every actor type, so the toast is shown.
            if (name.isEmpty()) {
                return@run null
            }
            // Blank role and avatar values are stored as null rather than as empty strings.
            val role = actor.role?.trim()?.takeIf { it.isNotEmpty() }
            val avatarUrl = actor.avatarUrl?.trim()?.takeIf { it.isNotEmpty() }
            // Only movies and TV shows can seed the actor's work context.
            val workContext = media?.let { current ->
                val kind = when {
                    current.isMovie -> MediaKind.MOVIE
                    current.isTvSeries -> MediaKind.TV
                    else -> null
                }
                kind?.let { mediaKind ->
                    val workTmdbId = ActorIdCodec.getMediaGuids(current)
                    val workTitle = current.title?.trim()?.takeIf { it.isNotEmpty() }
                    // A context needs at least one identifier; a movie with no guid and a title of
                    // only spaces gets none.
                    if (workTmdbId != null || workTitle != null) {
                        ActorEntryWorkContext(mediaKind, workTmdbId, workTitle)
                    } else {
                        null
                    }
                }
            }
            // Read once here and used only by the Emby and Plex branches to resolve a folder key.
            val folders = MediaSourceService.getInstance(application).mediaFolders.value
            when (actor) {
                is LocalActorWrapper -> {
                    // When a TMDB id parses, for example to 287, the id is tmdb:287; otherwise it
                    // is local: followed by the actor id.
                    val tmdbId = CastMatcher.parseTmdbId(actor.tmdbId)
                    ActorDetailRoute(
                        id = tmdbId?.let { id -> "tmdb:$id" }
                            ?: "local:${actor.actorId}",
                        seedName = name,
                        seedRole = role,
                        seedAvatarUrl = avatarUrl,
                        seedTmdbPersonId = tmdbId,
                        entrySource = LocalActorSource,
                        sourceWork = workContext,
                    )
                }
                is CatalogActor -> {
                    val tmdbId = CastMatcher.parseTmdbId(actor.tmdbId)
                    // As in the local branch, tmdb: wins over catalog:, and a blank catalog id is
                    // passed to CatalogPersonRef as null.
                    ActorDetailRoute(
                        id = tmdbId?.let { id -> "tmdb:$id" }
                            ?: "catalog:${actor.id}",
                        seedName = name,
                        seedRole = role,
                        seedAvatarUrl = avatarUrl,
                        seedTmdbPersonId = tmdbId,
                        entrySource = CatalogPersonRef(actor.id.takeIf { it.isNotBlank() }),
                        sourceWork = workContext,
                    )
                }
                is EmbyActorWrapper -> {
                    // If no folder matches, the id uses default in place of the key, for example
                    // emby:default:<personId>, and sourceIdentifier stays null.
                    val folderKey = ActorIdCodec.findFolderKey(
                        folders = folders,
                        connectConfig = actor.connectConfig,
                        auth = actor.auth,
                        mediaSourceType = actor.mediaSourceType,
                    )
                    // isFeiniu is true only for FEINIU sources.
                    ActorDetailRoute(
                        id = "emby:${folderKey ?: "default"}:${actor.embyPeople.id}",
                        seedName = name,
                        seedRole = role,
                        seedAvatarUrl = avatarUrl,
                        seedTmdbPersonId = null,
                        entrySource = EmbyActorSource(
                            sourceIdentifier = folderKey,
                            personId = actor.embyPeople.id,
                            isFeiniu = actor.mediaSourceType == MediaSourceType.FEINIU,
                            connectConfig = actor.connectConfig,
                            auth = actor.auth,
                            mediaSourceType = actor.mediaSourceType,
                        ),
                        sourceWork = workContext,
                    )
                }
                is ActorWrapper -> {
                    // An absent tag key becomes an empty string, which the checks below treat as
                    // missing.
                    val roleTitle = actor.role.tagKey?.trim().orEmpty()
                    val plexBinding = ActorIdCodec.findPlexFolder(
                        folders = folders,
                        resource = actor.resource,
                    )
                    // The folder key comes from the folder half of the Plex binding and is null
                    // when no folder matched.
                    val folderKey = plexBinding?.second?.let { folder -> ActorIdCodec.folderKey(folder) }
                    // A Plex actor needs a tag key or a work context. The id falls back from
                    // folder key to resource identifier and from tag key to name, giving
                    // plex:<identifier>:<name> when both fallbacks apply.
                    if (roleTitle.isNotEmpty() || workContext != null) {
                        ActorDetailRoute(
                            id = "plex:${folderKey ?: actor.resource.identifier}:${roleTitle.ifEmpty { name }}",
                            seedName = name,
                            seedRole = role,
                            seedAvatarUrl = avatarUrl,
                            seedTmdbPersonId = null,
                            entrySource = PlexEntry(
                                sourceIdentifier = folderKey,
                                tagKey = roleTitle,
                                plexResource = actor.resource,
                            ),
                            sourceWork = workContext,
                        )
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
        if (route != null) {
            val intent = Intent(activity, ActorDetailActivity::class.java)
            // The route travels under this string key, so the receiving screen must read the same
            // key.
            intent.putExtra("extra_actor_detail_route", route)
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, activity.getString(R.string.actor_detail_no_source), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
