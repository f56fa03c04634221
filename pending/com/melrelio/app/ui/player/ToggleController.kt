/*
 * Turns visibility requests into an on/off flag reported through onChange, which is called only
 * when the flag actually flips. VISIBLE and HIDDEN act at once and cancel any pending delayed
 * request, while TOGGLE schedules a switch to true after three seconds in the given scope.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ToggleController(
    private val scope: CoroutineScope,
    private val onChange: (Boolean) -> Unit,
) {
    private var job: Job? = null
    private var active = false
    fun handleRequest(request: DanmuVisibility) {
        when (request) {
            DanmuVisibility.VISIBLE -> {
                job?.cancel()
                job = null
                if (active) { active = false; onChange(false) }
            }
            DanmuVisibility.HIDDEN -> {
                job?.cancel()
                job = null
                if (!active) { active = true; onChange(true) }
            }
            DanmuVisibility.TOGGLE -> {
                // A pending job or a flag that is already true makes TOGGLE do nothing, so
                // repeated toggles never stack up delays.
                if (active || job != null) return
                job = scope.launch {
                    delay(3_000)
                    // The job is cleared before the check, so a later TOGGLE can schedule again.
                    job = null
                    if (!active) {
                        active = true
                        onChange(true)
                    }
                }
            }
        }
    }
}
