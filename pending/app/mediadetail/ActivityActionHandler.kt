/*
 * Routes one of two activity callbacks, chosen by the kind given at construction. Kind 0 turns a
 * tapped cast item on a media detail screen into an ActorRoute and opens ActorDetailActivity with
 * it. The route's key and actor reference depend on whether the item is a local, catalog, Emby or
 * Plex person. If no route can be built, a short toast is shown instead. Any other kind takes a
 * string and fills the storage management screen's settings list. The activity and the input are
 * cast without checks, so each must match the kind.
 */
package app.mediadetail

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.catalog.CatalogPerson
import app.emby.EmbyCredit
import com.melrelio.app.service.MediaSourceService
import app.media.model.ModelRef
import app.media.ServerType
import app.net.MediaHelpers
import app.plex.PlexCredit
import app.releasenotes.GenericActionRunner
import app.releasenotes.OpenDownloadsAction
import app.releasenotes.SettingsItem
import com.melrelio.app.ui.actor.ActorDetailActivity
import com.melrelio.app.ui.actor.ActorRoute
import com.melrelio.app.ui.actor.CatalogPersonRef
import com.melrelio.app.ui.actor.ChannelIds
import com.melrelio.app.ui.actor.EmbyPersonRef
import com.melrelio.app.ui.actor.LocalPersonRef
import com.melrelio.app.ui.actor.MediaCredit
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.PlexPersonRef
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.StorageManagementActivity

/**
 * Implementing (Any?) -> Unit lets one instance be passed wherever a plain callback is expected;
 * kind fixes which activity subclass and input type invoke will cast to.
 */
class ActivityActionHandler(
    private val activity: AppCompatActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if input is not a ModelRef; the subtype checks further
                // down then pick the provider-specific route.
                val item = input as ModelRef
                val detailActivity = activity as MediaDetailActivity
                val app = detailActivity.application
                // A snapshot of the current media state; when it is null, no supporting credit is
                // attached to the route.
                val current = detailActivity.viewModel.mediaState.value
                // The trimmed description becomes the actor name; if it is blank, no route is
                // built and the toast branch runs.
                val bioText = item.description?.trim().orEmpty()
                val route = if (bioText.isEmpty()) {
                    null
                } else {
                    // Blank values become null, so empty strings never reach the route as an image
                    // URL or role.
                    val imageUrl = item.url?.trim()?.ifEmpty { null }
                    val role = item.label?.trim()?.ifEmpty { null }
                    val supporting = current?.let {
                        // isHidden is checked first and maps to MOVIE, then isClosed maps to TV;
                        // if neither holds, the let yields null and there is no supporting credit.
                        val kind = when {
                            it.isHidden -> MediaKind.MOVIE
                            it.isClosed -> MediaKind.TV
                            else -> return@let null
                        }
                        val description = MediaHelpers.mediaKey(it)
                        val year = it.body?.trim()?.ifEmpty { null }
                        // A credit is kept only if it has a key or a year; for example, a null key
                        // with a body of "  " gives year null, so supporting ends up null.
                        if (description != null || year != null) {
                            MediaCredit(
                                kind = kind,
                                description = description,
                                year = year,
                            )
                        } else {
                            null
                        }
                    }
                    // Read once here for the Emby and Plex branches; the local and catalog
                    // branches do not use it.
                    val folders = MediaSourceService.getInstance(app).mediaFolders.value
                    when (item) {
                        is LocalCastMember -> {
                            // providerKey prefers the TMDB id, so id 42 gives "tmdb:42"; otherwise
                            // it falls back to "local:" plus the person name.
                            val tmdbPersonId = ChannelIds.tmdbPersonId(item.externalId)
                            ActorRoute(
                                providerKey = tmdbPersonId?.let { "tmdb:$it" }
                                    ?: ("local:" + item.personName),
                                name = bioText,
                                imageUrl = imageUrl,
                                role = role,
                                tmdbPersonId = tmdbPersonId,
                                actorRef = LocalPersonRef,
                                supportingCredits = supporting,
                            )
                        }

                        is CatalogPerson -> {
                            val tmdbPersonId = ChannelIds.tmdbPersonId(item.externalId)
                            val providerKey = tmdbPersonId?.let { "tmdb:$it" }
                                ?: ("catalog:" + item.key)
                            // A blank catalog key is passed on as null instead of an empty string.
                            val itemKey = item.key.takeIf { it.isNotBlank() }
                            ActorRoute(
                                providerKey = providerKey,
                                name = bioText,
                                imageUrl = imageUrl,
                                role = role,
                                tmdbPersonId = tmdbPersonId,
                                actorRef = CatalogPersonRef(itemKey),
                                supportingCredits = supporting,
                            )
                        }

                        is EmbyCredit -> {
                            // The source id looked up here may be null; it then appears as
                            // "default" in the provider key and as null in the EmbyPersonRef.
                            val tmdbId = MediaHelpers.findEmbySourceId(
                                folders,
                                item.itemId,
                                item.config,
                                item.serverType,
                            )
                            val personName = item.person.name
                            // carryCookies is true only for FEINIU servers and false for every
                            // other server type.
                            val configuredBoolean = item.serverType == ServerType.FEINIU
                            // For example, with no source id and person name "Ann", the key is
                            // "emby:default:Ann".
                            val commonKey = "emby:${tmdbId ?: "default"}:$personName"
                            ActorRoute(
                                providerKey = commonKey,
                                name = bioText,
                                imageUrl = imageUrl,
                                role = role,
                                tmdbPersonId = null,
                                actorRef = EmbyPersonRef(
                                    tmdbPersonId = tmdbId,
                                    name = personName,
                                    carryCookies = configuredBoolean,
                                    itemId = item.itemId,
                                    config = item.config,
                                    serverType = item.serverType,
                                ),
                                supportingCredits = supporting,
                            )
                        }

                        is PlexCredit -> {
                            // This is empty when the configured domain is null or only whitespace.
                            val normalizedDomain = item.config.feiniuAuthenticatedDomain?.trim().orEmpty()
                            // Only the second element of the matched pair is used; when no folder
                            // matches, configuredUrl stays null.
                            val pathToRootCollection = MediaHelpers.findFolder(
                                folders,
                                item.resource,
                            )?.second
                            val configuredUrl = pathToRootCollection?.let(MediaHelpers::sourceIdOf)
                            // A Plex route is built only when a domain exists or a supporting
                            // credit was found; otherwise the branch yields null and the toast is
                            // shown.
                            if (normalizedDomain.isNotEmpty() || supporting != null) {
                                // For example, with no configured URL, resource id "r1" and an
                                // empty domain, the key is "plex:r1:" followed by the actor name.
                                ActorRoute(
                                    providerKey = "plex:${configuredUrl ?: item.resource.id}:${normalizedDomain.ifEmpty { bioText }}",
                                    name = bioText,
                                    imageUrl = imageUrl,
                                    role = role,
                                    tmdbPersonId = null,
                                    actorRef = PlexPersonRef(
                                        albumArtUrl = configuredUrl,
                                        personTag = normalizedDomain,
                                        item = item.resource,
                                    ),
                                    supportingCredits = supporting,
                                )
                            } else {
                                null
                            }
                        }

                        else -> null
                    }
                }
                // The route travels to ActorDetailActivity as an intent extra under this key.
                if (route != null) {
                    val intent = Intent(detailActivity, ActorDetailActivity::class.java)
                    intent.putExtra("extra_actor_detail_route", route)
                    detailActivity.startActivity(intent)
                } else {
                    Toast.makeText(
                        detailActivity,
                        detailActivity.getString(2131887701),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            else -> {
                // The other kinds expect a String input and a StorageManagementActivity host; any
                // other type throws ClassCastException.
                val error = input as String
                val storageActivity = activity as StorageManagementActivity
                // The first entry shows the string as its value and runs GenericActionRunner(0, …)
                // on click; the second entry opens downloads.
                val items = listOf(
                    SettingsItem(
                        title = storageActivity.getString(2131887430),
                        summary = storageActivity.getString(2131887431),
                        value = error,
                        onClick = GenericActionRunner(0, storageActivity),
                        actionText = storageActivity.getString(2131887460),
                    ),
                    SettingsItem(
                        title = storageActivity.getString(2131887446),
                        onClick = OpenDownloadsAction(storageActivity),
                    ),
                )
                // The adapter's displayed list is replaced by these two entries.
                storageActivity.settingsAdapter.submitList(items)
            }
        }
    }
}
