/*
 * Serves as one (Any) -> Unit callback: kind picks the action, and target is the object it acts
 * on. Kind 0 writes a float into a mutable float state. Kind 1 opens media details from a panorama
 * home fragment. Other kinds open the server detail activity for a tapped server card.
 */
package app.landing

import android.content.Intent
import androidx.compose.runtime.MutableFloatState
import app.ui.compose.MediaDetailIntents
import app.library.ui.HomeMedia
import app.ui.compose.CatalogMediaMatch
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import app.ui.compose.MediaServerCardState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity

// Shared callback whose behaviour is selected by kind; target is the captured state or fragment.
class HomeClickHandler(private val kind: Int, private val target: Any) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val st: MutableFloatState = target as MutableFloatState
                st.floatValue = arg as Float
            }
            1 -> { // opens the detail screen for the selected media, if it has one
                val item: CatalogMediaMatch = arg as CatalogMediaMatch; val f: HomePanoramaFragment = target as HomePanoramaFragment; val ctx = f.requireContext()
                // The builder is chosen by the wrapper's type, and Plex needs both media and
                // resource; any other type gives null, so nothing starts.
                val intent = when (val ref = item.media) { is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(ctx, ref); is PlexMediaWrapper -> MediaDetailIntents.newPlexIntent(ctx, ref.plexMedia, ref.resource); is HomeMedia -> MediaDetailIntents.newLocalIntent(ctx, ref); else -> null }; intent?.let { f.startActivity(it) }
            }
            else -> {
                // The activity gets the card's server id under the server_id extra.
                val st: MediaServerCardState = arg as MediaServerCardState; val f: HomeFragment = target as HomeFragment; f.startActivity(Intent(f.requireContext(), MediaServerDetailActivity::class.java).putExtra("server_id", st.serverId()))
            }
        }
    }
}
