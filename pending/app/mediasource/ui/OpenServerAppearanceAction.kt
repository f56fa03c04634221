/*
 * A no-argument callback that starts the appearance screen from the detail activity and passes the
 * card's server id as the "server_id" extra.
 */
package app.mediasource.ui

import android.content.Intent
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity

/**
 * Starts [MediaServerAppearanceActivity] for the server of [server].
 */
class OpenServerAppearanceAction(val activity: MediaServerDetailActivity, val server: MediaServerCardState) :
    () -> Unit {
    override fun invoke() {
        val serverId = server.serverId()
        // A new intent is built on each invocation.
        activity.startActivity(
            Intent(activity, MediaServerAppearanceActivity::class.java).putExtra("server_id", serverId),
        )
    }
}
