package com.melrelio.app.ui.player.danmu

import kotlinx.coroutines.delay

/**
 * Waits one requestTimeoutMs, then shows the message again after every further timeout for as long
 * as the state stays LOADING.
 */
suspend fun DanmuController.retryLoadingCoroutine(message: String) {
        delay(requestTimeoutMs)
        while (state.loadState == DanmuLoadState.LOADING) {
            showStatus(message)
            delay(requestTimeoutMs)
        }
}
