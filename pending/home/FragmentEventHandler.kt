/*
 * Handles two callbacks, chosen by kind. For kind 0 it shows a FavoritesFragment error message as
 * a short toast. For any other kind it opens the media detail screen for a panorama addition. Each
 * branch casts both the fragment and the value, so a kind paired with the wrong fragment or value
 * type fails with a ClassCastException.
 */
package home

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.mediadetail.MediaDetailIntents
import app.panorama.HomePanoramaAddition
import app.plex.PlexMediaWrapper

class FragmentEventHandler(
    private val kind: Int,
    private val fragment: Fragment,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = fragment as FavoritesFragment
                // A null message means there is nothing to show, so the branch skips the toast and
                // returns Unit.
                val message = value as String?
                if (message != null) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                    // Resetting errorMessage to null marks the message as shown, so only a later
                    // non-null value brings up another toast.
                    fragment.viewModel.errorMessage.value = null
                }
                Unit
            }

            else -> {
                val fragment = fragment as HomePanoramaFragment
                val addition = value as HomePanoramaAddition
                val context = fragment.requireContext()
                // Local, Plex and Emby media each get their own detail intent; any other media
                // type yields null, and then no activity is started.
                val intent =
                    when (val media = addition.media) {
                        is HomeMedia -> MediaDetailIntents.createLocalIntent(context, media)
                        is PlexMediaWrapper -> MediaDetailIntents.createPlexIntent(
                            context,
                            media.metadata,
                            media.resource,
                        )
                        is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(context, media)
                        else -> null
                    }
                if (intent != null) {
                    fragment.startActivity(intent)
                }
                Unit
            }
        }
}
