package com.melrelio.app.ui.player

/**
 * Runs [action] from within a coroutine.
 */
internal suspend fun deferredInvoker(action: StateUpdater) {
    // Any exception from action propagates to the caller.
    action.invoke()
}
