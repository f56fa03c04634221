/*
 * Handles clicks for several screens through one callback, where the typed code fixed at
 * construction decides how the instance is cast and what the clicked value must be. Code 0
 * refreshes the player's resolution label and ignores the argument. Code 1 opens a Plex or Emby
 * detail screen from favorites, and code 2 opens a section's video list in the current server
 * folder. Any other code hands a server card's id to the source manager as a detail destination. A
 * code paired with the wrong instance or argument type throws a ClassCastException at the first
 * cast.
 */
package com.melrelio.app.ui.player

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.utils.HMLog
import app.emby.EmbyMediaWrapper
import app.media3.MediaVideoListIntents
import app.data.model.MediaItem
import app.media.TextRecord
import app.ui.compose.MediaDetailIntents
import app.plex.PlexMediaWrapper
import app.analytics.StringResources as ResourceText
import app.mediasource.ui.DetailDestination
import app.mediasource.ui.MediaServerCardState
import com.melrelio.app.data.model.MediaFolder

class MediaClickHandler(private val typed: Int, private val instance: Any) : (Any?) -> Unit {
    override fun invoke(it: Any?) {

        when(typed) {
            0 -> {
                (instance as PlayerActivity) 
                (instance).run{
                    updateResolutionLabel()
                }

            }
            1 -> {

                // This cast sits outside the try block, so a non-MediaItem argument throws to the
                // caller instead of reaching the catch.
                val media = it as MediaItem
                (instance as FavoritesFragment)
                // Any exception while building or starting the detail intent is logged and shown
                // as a short toast instead of propagating.
                try {
                    // Only the two wrapper types can be opened; any other media type is logged as
                    // a warning and the click does nothing.
                    when(media) {
                        is PlexMediaWrapper -> {
                            // The Plex intent needs both the wrapped Plex media and its resource.
                            // The Emby intent takes the wrapper itself.
                            instance.startActivity(MediaDetailIntents.newPlexIntent(instance.requireContext(), media.plexMedia, media.resource))
                        }
                        is EmbyMediaWrapper -> {
                            instance.startActivity(MediaDetailIntents.newEmbyIntent(instance.requireContext(), media))
                        }
                        else -> {
                            HMLog.w("FavoritesFragment", "Unsupported media type: ${media::class.java.simpleName}")
                        }
                    }
                } catch (e: Exception) {
                    HMLog.e("FavoritesFragment", "Failed to navigate to media detail", e)
                    Toast.makeText(instance.requireContext(), ResourceText.getLocalizedString(R.string.rating_label_bad), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val mediaSection = it as TextRecord
                (instance as TVMediaServerContentFragment)
                HMLog.d("TVMediaServerContentFragment", "Section clicked: ${mediaSection.getDescription()} (${mediaSection.getTitle()})")
                
                // Use the current selected folder from the ViewModel, or fall back to the original folder
                val currentMediaFolder = instance.viewModel.currentFolder ?: instance.mediaFolder
                // The list intent needs a folder, so with neither folder set the click logs, shows
                // a toast and returns before navigating.
                if (currentMediaFolder == null) {
                    HMLog.e("TVMediaServerContentFragment", "No MediaFolder available for section click")
                    Toast.makeText(instance.requireContext(), ResourceText.getLocalizedString(R.string.no_media_folder), Toast.LENGTH_SHORT).show()
                    return
                }
                
                instance.startActivity(
                    MediaVideoListIntents.createIntent(
                        instance.requireContext(), 
                        mediaSection, 
                        currentMediaFolder
                    )
                )
            }

            else -> {
                // Every typed value other than 0, 1 and 2 lands here. The card's server id
                // becomes the detail destination.
                val serverCard = it as MediaServerCardState
                val args = DetailDestination(serverCard.getServerId())
                (instance as MediaSourceManageActivity).run {
                    // The destination carries only the server id taken from the clicked card.
                    setSourceState(args)
                }
            }
        }
    }


}
