/*
 * Starts a load coroutine for the playback record only while the shared loading flag is false. The
 * flag is set before launching, so repeated taps are ignored until something resets it.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.media.PlaybackRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnceFunction0(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val source: PlaybackRecord,
    private val context: Context,
    private val pending: MutableState<*>,
) : Function0<Any> {
    override fun invoke(): Any {
        if (!loading.value) {
            loading.value = true
            scope.launch(block = LoadCoroutine(source, context, pending, loading, null))
        }
        return Unit
    }
}
