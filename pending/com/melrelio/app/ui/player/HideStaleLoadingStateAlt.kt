/*
 * Waits five seconds, then clears the loading flag and logs a warning if the state is still
 * loading.
 */
package com.melrelio.app.ui.player

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.hideStaleLoadingState() {
    delay(5_000)
    val current = this.playerState.value
    // A null state counts as not loading.
    if (current?.isLoading == true) {
        SentryLogcatAdapter.w("PlayerViewModel", "Loading timeout reached, hiding loading state")
        this.updateStateWith { clearLoading() }
    }
}
