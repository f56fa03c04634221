/*
 * Mirrors into a Compose state whether the given owner's lifecycle is at least RESUMED, and
 * recomputes this on every lifecycle event.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期状态监听器，每次生命周期事件时将是否至少处于 RESUMED 状态写入 [stateHolder]
 */
internal class LifecycleResumedObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val stateHolder: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The state is read from lifecycleOwner, not from the event's source.
        stateHolder.value = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
}
