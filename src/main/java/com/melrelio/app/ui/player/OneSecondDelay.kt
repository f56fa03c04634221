/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

internal class OneSecondDelay {

    public suspend fun run() {
        delay(1000L)
    }
}
