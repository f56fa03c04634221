package com.melrelio.app.ui.player

/** An engine that can shift its audio against the video (the audio offset dialog's value). */
interface PlayerAudioDelayControl {
    fun setAudioDelay(seconds: Double)
}
