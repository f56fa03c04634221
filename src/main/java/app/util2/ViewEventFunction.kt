/*
 * Serves as a one-argument callback whose behaviour depends on kind, casting target and argument
 * to the types that kind expects. Kind 0 forwards a back-progress event to an
 * OnBackPressedDispatcher. Kind 1 refreshes a PlayerActivity resolution label. Kind 2 selects a
 * favorites source. Any other kind handles a media click in TVMediaServerContentFragment. Wrong
 * types throw ClassCastException.
 */
package app.util2

import app.analytics.StringResources
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.lifecycleScope
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog

import app.media.PlaybackRecord
import app.plex.PlexMediaWrapper
import app.emby.EmbyMediaWrapper
import app.ui.compose.MediaDetailIntents
import app.ui.favorites.FavoriteMediaSource
import app.media3.FetchTvShowAndOpenDetail
import java.util.Locale
import kotlinx.coroutines.launch
import com.melrelio.app.data.model.MediaFolder

/**
 * Function1 shared by several back-event and click callbacks; [kind] selects which one runs.
 */
class ViewEventFunction<in P1, out T>(val kind: Int, val target: Any) : (P1) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: P1): T = when (kind) {
        0 -> (target as OnBackPressedDispatcher).dispatchOnBackProgressed(p1 as BackEventCompat) as T
        1 -> {
            val list = p1 as List<*>
            val i = PlayerActivity.DEFAULT_FLAGS
            (target as PlayerActivity).updateResolutionLabel()
            Unit as T
        }
        2 -> {
            val mediaSource = p1 as FavoriteMediaSource
            (target as FavoritesFragment).viewModel.selectSource(mediaSource)
            Unit as T
        }
        else -> {
            val media = p1 as PlaybackRecord
            val fragment = target as TVMediaServerContentFragment
            // The view model's current folder wins, and the fragment's mediaFolder is only the
            // fallback; with neither, the click is logged and reported by toast.
            val folder = fragment.viewModel.currentFolder ?: fragment.mediaFolder
            if (folder == null) {
                HMLog.e("TVMediaServerContentFragment", "No MediaFolder available for media click")
                Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.no_folder_available), Toast.LENGTH_SHORT).show()
            } else if (media is PlexMediaWrapper) {
                val resource = folder.plexResource
                if (resource == null) {
                    Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.no_plex_server_available), Toast.LENGTH_SHORT).show()
                } else {
                    val plexMedia = media.plexMedia
                    // Episodes with a grandparent key load their show first in a coroutine; the
                    // type check ignores case, so 'Episode' qualifies while 'movie' opens the
                    // detail screen directly.
                    if (plexMedia.type.lowercase(Locale.ROOT) == "episode" && plexMedia.grandparentRatingKey != null) {
                        fragment.lifecycleScope.launch { FetchTvShowAndOpenDetail(fragment, folder, plexMedia).invoke(this) }
                    } else {
                        val i = MediaDetailActivity.stability
                        fragment.startActivity(MediaDetailIntents.newPlexIntent(fragment.requireContext(), plexMedia, resource))
                    }
                }
            } else if (media is EmbyMediaWrapper) {
                val i = MediaDetailActivity.stability
                fragment.startActivity(MediaDetailIntents.newEmbyIntent(fragment.requireContext(), media))
            } else {
                // Media that is neither a Plex nor an Emby wrapper is rejected with a toast.
                Toast.makeText(fragment.requireContext(), StringResources.getString(R.string.unsupported_media_type), Toast.LENGTH_SHORT).show()
            }
            Unit as T
        }
    }
}
