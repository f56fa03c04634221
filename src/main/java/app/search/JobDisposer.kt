/*
 * When the Compose effect leaves composition, cancels the job held in the shared state, if there
 * is one.
 */
package app.search

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class JobDisposer(
    private val jobState: MutableState<Job?>
) : DisposableEffectResult {
    override fun dispose() {
        jobState.value?.cancel()
    }
}
