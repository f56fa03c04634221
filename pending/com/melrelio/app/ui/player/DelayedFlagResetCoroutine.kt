/*
 * Clears the flag after 500 ms, but only if no newer generation began in the meantime.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

suspend fun PlayerViewModel.resetFlagAfterDelay(startGeneration: Long) {
        delay(500)
        if (startGeneration == currentGeneration) {
            flag = false
        }
    }
