/*
 * Sends a click or selection to the right screen according to a kind code fixed at construction,
 * casting both the clicked value and the host to the types that kind expects. For an actor's work
 * it may first cache cross-source matches under a TMDB-based actor, then opens the detail screen
 * for the primary match's local, Emby or Plex item. For a season selection it syncs the spinner
 * and refreshes the detail screen in a fixed order. For a media-server item it resolves a folder
 * and builds a Plex or Emby detail intent, with a toast as the fallback.
 */
package com.melrelio.app.ui.actor

import android.content.Intent
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import app.emby.EmbyMediaWrapper
import app.analytics.getLocalizedString
import app.ui.compose.LocalMediaItem
import app.ui.compose.MediaDetailIntents
import app.ui.compose.MediaType2
import app.data.model.ActorMediaSelection
import app.data.model.MediaItem
import app.data.model.createActor
import app.plex.PlexMediaWrapper
import com.melrelio.app.data.model.MediaFolder

/**
 * Kind 0: a work clicked in [ActorDetailActivity].
 * Kind 1: a selection made in [MediaDetailActivity].
 * Otherwise: a media item clicked in [MediaServerContentFragment].
 */
class ActorMediaClickHandler(
    private val kind: Int,
    private val target: Any
) : (Any) -> Unit {
    /**
     * Every branch uses unchecked casts, so a kind paired with the wrong value or target type
     * throws a ClassCastException.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val work = value as ActorDisplayWork
                val activity = target as ActorDetailActivity
                activity.viewModel
                val primary = work.merged
                val tmdbId = primary.tmdbId
                // The identity cache is filled only when the merged work has a TMDB id; a movie
                // keeps the movie kind and every other kind is passed as TV.
                if (tmdbId != null) {
                    val actor = createActor(
                        if (primary.mediaKind == MediaKind.MOVIE) MediaKind.MOVIE else MediaKind.TV,
                        tmdbId,
                        listOf(primary.title),
                        primary.releaseYear
                    )
                    // createActor may return null, in which case nothing is cached but navigation
                    // below still goes ahead.
                    if (actor != null) {
                        // Stores the seed match of each of the work's matches under that actor.
                        ActorIdentityCache.cacheMatches(actor, work.allMatches.map { it.seedMatch }, true)
                    }
                }
                // Only the primary match decides the target: local items are sent as a copied
                // record, Emby wrappers are passed whole, and Plex items pass media and resource
                // as two separate extras.
                val intent = when (val media = work.primaryMatch.media) {
                    is LocalMediaItem -> Intent(activity, MediaDetailActivity::class.java).apply {
                        putExtra("extra_media_type", MediaType2.LOCAL)
                        putExtra("extra_local_media", media.copyToRecord())
                    }
                    is EmbyMediaWrapper -> Intent(activity, MediaDetailActivity::class.java).apply {
                        putExtra("extra_media_type", MediaType2.EMBY)
                        putExtra("extra_emby_media", media)
                    }
                    is PlexMediaWrapper -> {
                        val out = media.plexMedia
                        val resource = media.resource
                        Intent(activity, MediaDetailActivity::class.java).apply {
                            putExtra("extra_media_type", MediaType2.PLEX)
                            putExtra("extra_plex_media", out)
                            putExtra("extra_plex_resource", resource)
                        }
                    }
                    else -> null
                }
                // Any other media type leaves the intent null, so the user sees a short toast
                // instead of a navigation.
                if (intent != null) {
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.actor_detail_unavailable), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val selection = value as ActorMediaSelection
                val activity = target as MediaDetailActivity
                // A missing seasons list is treated as empty, so indexOf returns -1 and the
                // spinner is left untouched.
                val list = activity.viewModel.seasons.value ?: emptyList<Any>()
                val index = list.indexOf(selection)
                if (index >= 0) {
                    val binding = activity.binding
                    // setSelection is skipped when the spinner already shows this season.
                    if (binding.seasonSpinner.selectedItemPosition != index) {
                        binding.seasonSpinner.setSelection(index)
                    }
                }
                // These refreshes run whether or not the selection was found in the list.
                activity.downloadPicker.refresh()
                activity.updateMetadata()
                activity.updateOverview()
                activity.updateEpisodeHeader()
                activity.reloadIfChanged()
                val value = activity.viewModel.media.value
                // Sources are reloaded only when the current media is a TV series; a null media
                // value skips the reload.
                if (value != null && value.isTvSeries) {
                    activity.loadSources()
                }
            }
            else -> {
                val mediaItem = value as MediaItem
                val fragment = target as MediaServerContentFragment
                // The view model's current folder takes priority over the fragment's own folder;
                // if both are null the click only logs an error and shows a toast.
                val folder = fragment.viewModel.currentFolder ?: fragment.mediaFolder
                when {
                    folder == null -> {
                        HMLog.e("MediaServerContentFragment", "No MediaFolder available for media click")
                        Toast.makeText(fragment.requireContext(), getLocalizedString(R.string.no_items), Toast.LENGTH_SHORT).show()
                    }
                    // A Plex item needs the folder's Plex resource to build the intent; without it
                    // the click ends in an error toast.
                    mediaItem is PlexMediaWrapper -> {
                        val resource = folder.plexResource
                        if (resource != null) {
                            fragment.startActivity(MediaDetailIntents.newPlexIntent(fragment.requireContext(), mediaItem.plexMedia, resource))
                        } else {
                            Toast.makeText(fragment.requireContext(), getLocalizedString(R.string.error_no_plex_resource), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // The list holds the MediaItem form of an Emby item; the detail screen reads its
                    // playback-record form.
                    mediaItem is app.data.model.EmbyMediaWrapper -> {
                        // The Emby item, connection config, auth and media source type are copied
                        // one by one into the new wrapper.
                        fragment.startActivity(MediaDetailIntents.newEmbyIntent(fragment.requireContext(), EmbyMediaWrapper(mediaItem.embyItem, mediaItem.connectConfig, mediaItem.auth, mediaItem.mediaSourceType)))
                    }
                    else -> Toast.makeText(fragment.requireContext(), getLocalizedString(R.string.error_unsupported_media_source), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
