package com.melrelio.app.ui.player

/** Reports a stable ordinal for a subtitle track, or null if none is known. */
interface PlayerSubtitleIdentityControl {
    /**
     * Callers must handle null, since not every track has an ordinal.
     */
    fun subtitleOrdinal(track: PlayerSubtitleTrack): Int?
}
