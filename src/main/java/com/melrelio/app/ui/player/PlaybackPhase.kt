package com.melrelio.app.ui.player

/**
 * High-level phase of a player session.
 *
 * Loading is [PREPARING] or [BUFFERING].
 */
enum class PlaybackPhase {
    /** Nothing bound yet. */
    IDLE,
    /** A new item is being prepared. */
    PREPARING,
    /** Temporarily rebuffering. */
    BUFFERING,
    /** Stable playback. */
    READY,
    /** The current item has finished. */
    ENDED,
    /** Playback of the current item failed. */
    FAILED;

    /**
     * Both initial preparation and mid-playback rebuffering count as loading, while ENDED and
     * FAILED do not.
     */
    val isLoading: Boolean get() = this == PREPARING || this == BUFFERING
}
