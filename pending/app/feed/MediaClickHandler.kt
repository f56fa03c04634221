/*
 * Opens the detail screen for a clicked media item. Plex items also need the folder's plexServer,
 * while Emby items go straight to an intent. Any other type, a missing folder or a missing Plex
 * server ends in a toast instead.
 */
package app.feed

import android.widget.Toast
import app.R
import app.analytics.StringResources
import app.emby.EmbyMediaWrapper
import app.media.model.ShapeDetails
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import com.melrelio.app.data.model.MediaFolder

class MediaClickHandler(private val fragment: MediaServerContentFragment) : Function1<ShapeDetails, Unit> {
            override fun invoke(media: ShapeDetails) {
                // Prefers the view model's currentFolder and falls back to the fragment's
                // mediaFolder when that is null.
                val activeFolder = fragment.viewModel.currentFolder ?: fragment.mediaFolder
                if (activeFolder != null) {
                    when (media) {
                        is PlexMediaWrapper -> {
                            val plexServer = activeFolder.plexServer
                            // A Plex intent cannot be built without a server, so the user gets the
                            // auth-missing toast instead.
                            if (plexServer != null) {
                                val intent = MediaDetailActivity.createPlexIntent(
                                    fragment.requireContext(),
                                    media.item,
                                    plexServer
                                )
                                fragment.startActivity(intent)
                            } else {
                                Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.toast_plex_auth_missing), Toast.LENGTH_SHORT).show()
                            }
                        }
                        is EmbyMediaWrapper -> {
                            val intent = MediaDetailActivity.createEmbyIntent(fragment.requireContext(), media)
                            fragment.startActivity(intent)
                        }
                        else -> {
                            // Wrappers other than Plex and Emby have no detail intent here.
                            Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.toast_unknown_media_type), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // With neither folder set, the failure is logged and the user only sees a
                    // generic error toast.
                    HMLog.e("MediaServerContentFragment", "No MediaFolder available for media click")
                    Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.toast_unknown_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
