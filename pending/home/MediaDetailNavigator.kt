/*
 * Handles two callbacks. Kind 0 opens the detail screen for a favorite item from
 * FavoritesFragment, and any other kind stores a Boolean in HomePanoramaFragment's resumedState.
 * For favorites, only Plex and local media open a screen; any other ShapeDetails type is logged as
 * a warning and nothing opens.
 */
package home

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.utils.HMLog
import app.library.ui.HomeMedia
import app.media.model.ShapeDetails
import app.mediadetail.MediaDetailIntents
import app.analytics.StringResources
import app.plex.PlexMediaWrapper

class MediaDetailNavigator(
    private val kind: Int,
    private val fragment: Fragment,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = fragment as FavoritesFragment
                val media = value as ShapeDetails
                try {
                    // Both intent creation and startActivity run inside the try, so a failure in
                    // either is caught here rather than passed to the caller.
                    when (media) {
                        is PlexMediaWrapper -> fragment.startActivity(
                            MediaDetailIntents.createPlexIntent(
                                fragment.requireContext(),
                                media.metadata,
                                media.resource,
                            ),
                        )

                        is HomeMedia -> fragment.startActivity(
                            MediaDetailIntents.createLocalIntent(fragment.requireContext(), media),
                        )

                        else -> HMLog.w("FavoritesFragment", "Unsupported media type: ${media::class.java.simpleName}")
                    }
                } catch (exception: Exception) {
                    // On failure, the error is logged together with its exception and a short
                    // toast built from a string resource informs the user; the branch still
                    // returns Unit.
                    HMLog.e("FavoritesFragment", "Failed to navigate to media detail", exception)
                    Toast.makeText(
                        fragment.requireContext(),
                        // string resource id of the error message
                        StringResources.getString(2131887620),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                Unit
            }

            else -> {
                (fragment as HomePanoramaFragment).resumedState.value = value as Boolean
                Unit
            }
        }
}
