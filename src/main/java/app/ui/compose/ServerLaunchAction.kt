/*
 * Runs one of two navigation actions picked by kind, and both return Unit. Kind 0 opens the
 * appearance screen for the card's server, passing its id under the "server_id" extra; any other
 * kind hands the panorama addition to the home media server callback. The casts of target and
 * argument fail if their types do not match the kind.
 */
package app.ui.compose

import android.content.Intent
import app.text2.HomeMediaServerCallback
import app.home2.HomePanoramaAddition
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity

class ServerLaunchAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val cardState = argument as MediaServerCardState
                val activity = target as MediaServerDetailActivity
                val intent = Intent(activity, MediaServerAppearanceActivity::class.java)
                    .putExtra("server_id", cardState.serverId())
                activity.startActivity(intent)
                return Unit
            }
            else -> {
                val callback = target as HomeMediaServerCallback
                val addition = argument as HomePanoramaAddition
                callback.invoke(addition)
                return Unit
            }
        }
    }
}
