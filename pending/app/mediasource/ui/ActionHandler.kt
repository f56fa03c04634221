package app.mediasource.ui

import app.ui.compose.MediaServerCardState
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** Callbacks selected by `kind`: 0 opens the server appearance screen, 1 forwards the
 *  panorama toggle to the home fragment, anything else labels a button for semantics. */
internal class ActionHandler(private val kind: Int, private val target: Any) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // p1 must be a MediaServerCardState and target the managing activity; any other pair throws
                // ClassCastException.
                val (item, host) = p1 as MediaServerCardState to target as MediaSourceManageActivity
                host.startActivity(Intent(host, MediaServerAppearanceActivity::class.java)
                    .putExtra("server_id", item.serverId()))
            }
            1 -> {
                // A null homeListener drops the toggle silently, but a listener that is not a
                // HomeFragment throws.
                val (enabled, host) = p1 as Boolean to target as HomePanoramaFragment
                (host.homeListener as HomeFragment?)?.onPanoramaChanged(enabled)
            }
            else -> {
                // The target string becomes the spoken label, and the Button role makes the node
                // announce as a button.
                val (semanticScope, label) = p1 as SemanticsPropertyReceiver to target as String
                semanticScope.contentDescription = label
                semanticScope.role = Role.Button
            }
        }
    }
}
