/*
 * Tracks an on/off state driven by ENABLE, DISABLE and TOGGLE requests, and calls onChange only
 * when the state actually flips.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RequestStateController(
    private val scope: CoroutineScope,
    private val onChange: (Boolean) -> Unit
) {
    private var job: Job? = null
    private var active = false

    fun handleRequest(request: DisplayMode) {
        when (request) {
            DisplayMode.ENABLE -> {
                // ENABLE and DISABLE first cancel any pending toggle job. A repeated request in
                // the same state does not call onChange again.
                job?.cancel()
                job = null
                if (!active) {
                    active = true
                    onChange(true)
                }
            }

            DisplayMode.DISABLE -> {
                job?.cancel()
                job = null
                if (active) {
                    active = false
                    onChange(false)
                }
            }

            DisplayMode.TOGGLE -> {
                // A duplicate TOGGLE is ignored while a job is pending or the state is already
                // active.
                if (!active && job == null) {
                    job = scope.launch(block = ActivityLauncherCallback(this))
                }
            }
        }
    }
}
