/*
 * When run as a coroutine body, cancels the job held in the shared state; if it holds null,
 * nothing happens.
 */
package app.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class JobCancelLambda(
    private val jobState: MutableState<Job?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        jobState.value?.cancel()
    }
}
