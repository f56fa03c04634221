/*
 * After a five-second wait, clears a player state still marked loading and logs a warning.
 */
package com.melrelio.app.ui.player

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.hideStaleLoadingState() {
    delay(5_000)
    val current = this.playerState.value
    // A null state is left untouched.
    if (current?.isLoading == true) {
        SentryLogcatAdapter.w("PlayerViewModel", "Loading timeout reached, hiding loading state")
        this.updateStateWith { clearLoading() }
    }
}
