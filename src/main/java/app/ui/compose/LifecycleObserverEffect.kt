package app.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

/**
 * Effect that adds a lifecycle observer to the owner and returns a disposer for it.
 */
class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val state: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is added each time the effect runs; the returned disposer receives this
        // same owner and observer instance.
        val observer = LifecycleResumedObserver(owner, state).also { owner.lifecycle.addObserver(it) }
        return LifecycleObserverDisposer(
            owner,
            observer
        )
    }
}
