package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

/**
 * Clears [PlayerViewModel.isSeeking] after 500 ms if [jobSeekId] is still the latest seek id.
 */
internal suspend fun seekCoroutine(jobSeekId: Long, player: PlayerViewModel) {
    delay(500L)
    if (jobSeekId == player.lastSeekId) {
        player.isSeeking = false
    }
}
