/*
 * Writes the whole seconds remaining until expiresAt every 500ms and stops after writing 0.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun countdownTicker(expiresAt: MutableLongState, secondsLeft: MutableIntState) {
    while (true) {
        // Division truncates: 2900ms left gives 2, and -1500ms gives -1, which is raised to 0.
        val s = ((expiresAt.longValue - System.currentTimeMillis()) / 1000).toInt().coerceAtLeast(0)
        secondsLeft.intValue = s
        if (s <= 0) break
        delay(500)
    }
}
