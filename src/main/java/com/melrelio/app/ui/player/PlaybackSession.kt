package com.melrelio.app.ui.player

/**
 * The player overlay's flags for one playback: whether a choice dialog is open, whether playback
 * is paused or playing, whether the options panel shows, and whether a sleep timer is being
 * restored. All start false; the overlay's actions set and clear them.
 */
class PlaybackSession {
    @JvmField var choosing: Boolean = false
    @JvmField var paused: Boolean = false
    @JvmField var playing: Boolean = false
    @JvmField var optionsVisible: Boolean = false
    @JvmField var restoringSleepTimer: Boolean = false
}
