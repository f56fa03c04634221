/*
 * Waits five seconds, then clears the loading flag and logs a warning if the observed state is
 * still loading.
 */
package com.melrelio.app.ui.player

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.loadingTimeoutWatcher() {
    delay(5_000)
    val current = this.playerStateView.value
    if (current?.isLoading == true) {
        SentryLogcatAdapter.w("PlayerViewModel", "Loading timeout reached, hiding loading state")
        this.updateState { it.clearLoading() }
    }
}

/**
 * Copies the state with only the loading flag cleared.
 */
internal fun PlayerState.clearLoading(): PlayerState =
    this.copy(isLoading = false)
