/*
 * Dispatches on kind. Kind 0 opens the detail screen for a tapped favorite from the fragment. Any
 * other kind returns a copy of the home preferences with the module order replaced. The argument
 * and the target are cast to the types each branch needs, so a mismatched pairing fails with a
 * ClassCastException.
 */
package favorites

import android.content.Intent
import android.widget.Toast
import app.analytics.getLocalizedString
import app.ui.compose.MediaDetailIntents
import app.data.model.MediaItem
import app.emby.EmbyMediaWrapper
import app.home2.HomePanoramaPreferences
import app.home2.VisibilityRule
import app.plex.PlexMediaWrapper
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.utils.HMLog

class NavigateOrModules(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val mediaItem = it as MediaItem
                val fragment = target as FavoritesFragment

                // Plex and Emby wrappers each have their own intent builder, and other media types
                // are only logged. An exception while building or starting the intent is caught,
                // logged and shown as a toast, so a failed navigation never leaves this callback.
                try {
                    val intent: Intent
                    if (mediaItem is PlexMediaWrapper) {
                        intent = MediaDetailIntents.newPlexIntent(
                            fragment.requireContext(),
                            mediaItem.plexMedia,
                            mediaItem.resource
                        )
                        fragment.startActivity(intent)
                    } else if (mediaItem is EmbyMediaWrapper) {
                        intent = MediaDetailIntents.newEmbyIntent(fragment.requireContext(), mediaItem)
                        fragment.startActivity(intent)
                    } else {
                        HMLog.w("FavoritesFragment", "Unsupported media type: ${mediaItem.javaClass.simpleName}")
                    }
                } catch (e: Exception) {
                    HMLog.e("FavoritesFragment", "Failed to navigate to media detail", e)
                    Toast.makeText(fragment.requireContext(), getLocalizedString(2131887638), 0).show()
                }

                return Unit
            }
            else -> {
                val uiPreferences = it as HomePanoramaPreferences
                val newOrder = target as List<VisibilityRule>
                // Only each rule's key is kept, in list order, so rules keyed a, c, b give
                // moduleOrder [a, c, b].
                return uiPreferences.copy(moduleOrder = newOrder.map { module -> module.key })
            }
        }
    }
}
