/*
 * Hides something four seconds after scheduleHide, as long as canHide holds both when scheduling
 * and when the delay ends. Each call cancels the previous job, so only the latest schedule can
 * fire.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoHideScheduler(
    private val scope: CoroutineScope,
    private val canHide: () -> Boolean,
    private val hide: () -> Unit,
) {
    private var hideJob: Job? = null

    fun cancelHide() {
        hideJob?.cancel()
        hideJob = null
    }

    fun scheduleHide() {
        cancelHide()
        if (!canHide()) return
        hideJob = scope.launch {
            delay(4_000)
            if (canHide()) hide()
        }
    }
}
