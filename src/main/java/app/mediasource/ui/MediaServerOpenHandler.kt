/*
 * Click callback that opens the server detail screen and passes the card's server id as the
 * "server_id" extra, so each Plex resource opens separately.
 */
package app.mediasource.ui

import android.content.Intent
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class MediaServerOpenHandler(private val activity: MediaSourceManageActivity) : (MediaServerCardState) -> Unit {
  override operator fun invoke(card: MediaServerCardState) {
    val serverId = card.getServerId()
    val intent = Intent(activity, MediaServerDetailActivity::class.java).putExtra("server_id", serverId)
    activity.startActivity(intent)
  }
}
