package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

/**
 * Clears [PlayerViewModel.seeking] after 500 ms, unless a newer seek has
 * changed [PlayerViewModel.seekCounter] in the meantime.
 */
class DelayedFlagResetRoutine(
    private val expectedToken: Long,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        delay(500L)
        // A changed seekCounter after the delay leaves seeking untouched.
        if (expectedToken == viewModel.seekCounter) viewModel.seeking = false
    }
}
