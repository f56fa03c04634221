/*
 * Holds mutable tracking fields and a BannerState flow published read-only as state; reset cancels
 * and drops the job, zeroes elapsedMs, clears pendingPositionMs and republishes a default
 * BannerState, leaving startTimeMs as it is.
 */
package com.melrelio.app.ui.player

import app.library.scan.CurrentTimeMillisRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgressTracker {
    val clock: () -> Long = CurrentTimeMillisRef
    internal val mutableState = MutableStateFlow(BannerState())
    val state: StateFlow<BannerState> = mutableState.asStateFlow()

    var trackingJob: Job? = null
    var startTimeMs = 0L
    var elapsedMs = 0L
    var pendingPositionMs: Double? = null

    fun reset() {
        trackingJob?.cancel()
        trackingJob = null
        elapsedMs = 0L
        pendingPositionMs = null
        mutableState.value = BannerState()
    }
}
