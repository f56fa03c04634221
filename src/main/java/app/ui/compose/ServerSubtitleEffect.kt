package app.ui.compose

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the card's subtitle label in the detail screen's toolbar; no subtitle clears it. */
class ServerSubtitleEffect(
    private val cardState: MediaServerCardState,
    private val activity: MediaServerDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.supportActionBar?.subtitle = cardState.subtitle
    }
}
