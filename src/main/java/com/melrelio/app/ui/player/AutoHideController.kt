/*
 * Debounces hiding by keeping a single timer job in the given scope, which cancel drops.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * canHide が真の間、delayMillis 経過後に hide を呼ぶ
 */
class AutoHideController(
    private val scope: CoroutineScope,
    private val canHide: () -> Boolean,
    private val hide: () -> Unit,
    private val delayMillis: Long
) {
    private var job: Job? = null

    fun cancel() {
        job?.cancel()
        job = null
    }

    fun schedule() {
        // Cancelling first keeps at most one pending hide, so every schedule call restarts the
        // delay.
        cancel()
        if (!canHide()) return
        job = scope.launch {
            delay(delayMillis)
            // canHide is checked again because the state may change during the delay.
            if (canHide()) {
                hide()
            }
        }
    }
}
