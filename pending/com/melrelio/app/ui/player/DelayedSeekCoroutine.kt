package com.melrelio.app.ui.player

/** Applies a scheduled seek only while the seek token still equals [capturedValue]. */
internal suspend fun delayedSeekCoroutine(player: PlayerViewModel, capturedValue: Long, currentMs: Double, durationMs: Double) {
    // A token that changed after scheduling means this seek is stale, and it is dropped.
    if (player.seekToken != capturedValue) return
    player.applySeek(currentMs, durationMs)
}
