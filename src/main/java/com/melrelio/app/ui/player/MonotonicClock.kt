package com.melrelio.app.ui.player

import android.os.SystemClock

/** Milliseconds since boot, for timing log events; unaffected by wall-clock changes. */
class MonotonicClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
