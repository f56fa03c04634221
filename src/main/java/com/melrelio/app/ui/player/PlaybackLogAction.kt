/*
 * Logs playback text through HMLog under the "Playback" tag, at error level when a throwable is
 * given and info otherwise.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog

class PlaybackLogAction : (String, Throwable?) -> Unit {
    override fun invoke(text: String, error: Throwable?) {
        if (error == null) HMLog.i("Playback", text) else HMLog.e("Playback", text, error)
    }
}
