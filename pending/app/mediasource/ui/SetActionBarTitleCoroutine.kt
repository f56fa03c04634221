package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sets the host's action-bar title to the card's title.
 */
class SetActionBarTitleCoroutine(
    val item: MediaServerCardState,
    val activity: MediaServerDetailActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ?. skips the update when no support action bar is set.
        activity.supportActionBar?.title = item.title
    }
}
