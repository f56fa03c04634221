/*
 * Raises the loading flag, runs media server discovery in a child coroutine scope that waits for
 * all of its work, then publishes the entries and lowers the flag.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import app.media.MediaServerDiscovery
import kotlinx.coroutines.coroutineScope

class LoadSourcesCoroutine(
    private val loadingState: MutableState<Boolean>,
    private val itemsState: MutableState<List<ServerEntry>>,
) {
    suspend fun run() {
        loadingState.value = true
        itemsState.value = coroutineScope { MediaServerDiscovery.discover(this) }
        loadingState.value = false
    }
}
