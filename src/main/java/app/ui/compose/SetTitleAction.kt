/*
 * Suspend function object for a coroutine launch that sets the detail activity's action bar title
 * to the server's name, and does nothing if the activity has no action bar.
 */
package app.ui.compose

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope

class SetTitleAction(private val server: MediaServerCardState, private val activity: MediaServerDetailActivity) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    activity.supportActionBar?.setTitle(server.name)
  }
}
