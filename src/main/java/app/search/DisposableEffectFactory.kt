/*
 * Supplies a DisposableEffect body that returns a JobDisposer built over the shared job state.
 */
package app.search

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

private class DisposableEffectFactory(
    private val state: MutableState<Job?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(de: DisposableEffectScope): DisposableEffectResult = JobDisposer(state)
}
