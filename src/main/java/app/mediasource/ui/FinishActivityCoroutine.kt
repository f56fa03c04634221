/*
 * A suspend block for launching in a coroutine that finishes the detail activity and ignores its
 * scope argument.
 */
package app.mediasource.ui

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that closes the host activity.
 */
class FinishActivityCoroutine(val activity: MediaServerDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.finish()
    }
}
