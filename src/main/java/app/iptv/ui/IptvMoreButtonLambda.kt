/*
 * Runs the given block and, whether it finishes, fails or is cancelled, clears the activity's load
 * flag and re-enables the more button.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.CoroutineScope

class IptvMoreButtonLambda(
    private val block: suspend () -> Unit,
    private val activity: IptvActivity
) : suspend (CoroutineScope) -> Unit {
    operator override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } finally {
            activity.loadInProgress = false
            activity.moreButton.isEnabled = true
        }
    }
}
