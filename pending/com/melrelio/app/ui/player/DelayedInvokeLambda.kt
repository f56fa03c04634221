package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedInvokeLambda(
    private val owner: DelayedAction,
) : suspend (CoroutineScope) -> Unit {
    // Waits for the owner's delay, then runs its action only if its condition still holds.
    override suspend fun invoke(scope: CoroutineScope) {
        // delayMillis is read once, when the wait begins.
        delay(owner.delayMillis)
        if (owner.condition()) {
            owner.action()
        }
    }
}
