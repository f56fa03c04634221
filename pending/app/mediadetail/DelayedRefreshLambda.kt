/*
 * Refreshes the owner for one request, optionally after a 350 ms pause, and only if that request
 * is still the owner's current one.
 */
package app.mediadetail

import kotlinx.coroutines.delay

internal class DelayedRefreshLambda(
    private val withDelay: Boolean,
    private val owner: CrossSourceCoordinator,
    private val target: EngineRequest,
    private val items: List<Any?>
) {
    suspend operator fun invoke() {
        if (withDelay) delay(350)
        // A newer request replaced the target while waiting
        if (owner.current != target) return
        // The items and target captured at construction are passed on, not newer state.
        CrossSourceCoordinator.refresh(owner, items, target)
    }
}
