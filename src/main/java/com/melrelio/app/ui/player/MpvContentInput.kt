package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

internal class MpvContentInput {
    private var closeDescriptor: (() -> Unit)? = null

    fun retain(fd: Int, close: () -> Unit): String {
        require(fd >= 0)
        // Only one descriptor may be held until its close runs.
        check(closeDescriptor == null) { "Previous MPV input is still in use" }
        closeDescriptor = close
        return "fd://${fd.toLong()}"
    }

    fun closeAfterDestroy() {
        val close = closeDescriptor
        // Cleared first so close runs at most once.
        closeDescriptor = null
        close?.invoke()
    }

    suspend fun closeAfterStop(isNativeFileOpen: () -> Boolean) {
        if (closeDescriptor == null) return
        // Wait until the native side no longer has the file open.
        while (isNativeFileOpen()) {
            delay(10L)
        }
        closeAfterDestroy()
    }
}
