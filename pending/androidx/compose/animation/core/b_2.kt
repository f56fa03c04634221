/*
 * Serves as a DisposableEffect body: it launches a coroutine built from b in scope a and returns
 * that effect's onDispose result.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class b_2<T : Any>(
    val a: CoroutineScope,
    val b: Transition<T>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // UNDISPATCHED runs the block on the current thread at once, up to its first suspension,
        // instead of waiting for the dispatcher.
        a.launch(
            start = CoroutineStart.UNDISPATCHED, block = `Transition$animateTo$1$1$1`(b, null)
        )
        return `Transition$animateTo$lambda$17$lambda$16$$inlined$onDispose$1`()
    }
}
