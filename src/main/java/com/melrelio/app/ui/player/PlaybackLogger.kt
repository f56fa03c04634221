package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog

/** Playback log sink that writes to HMLog under the "Playback" tag. */
internal class PlaybackLogger : (String, Throwable?) -> Unit {
    override fun invoke(message: String, throwable: Throwable?) {
        // Entries with a throwable are logged at error level, others at info level.
        if (throwable != null)  HMLog.e("Playback", message, throwable)
        else  HMLog.i("Playback", message)
    }
}
