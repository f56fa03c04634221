package app.ui.compose

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs when the detail screen's server no longer has a card (it was removed): the screen closes.
 */
class ServerSyncEffect(
    private val activity: MediaServerDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isFinishing) activity.finish()
    }
}
