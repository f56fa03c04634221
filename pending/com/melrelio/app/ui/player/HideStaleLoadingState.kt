package com.melrelio.app.ui.player

import io.sentry.android.core.m2_2

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.hideStaleLoadingState() {
    // Cancelling the coroutine during this wait skips the timeout check.
    delay(5_000)
    val current = this.playerState.value
    if (current?.isLoading == true) {
        m2_2.g("PlayerViewModel", "Loading timeout reached, hiding loading state")
        this.updateStateWith { clearLoading() }
    }
}
