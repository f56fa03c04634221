/*
 * Classifies an mpv file end as ignored, completed or failed.
 */
package com.melrelio.app.ui.player

internal enum class MpvFileEnd {
    IGNORE,
    COMPLETED,
    FAILED
}

internal fun mpvFileEnd(
    playbackRequested: Boolean,
    awaitingStartFile: Boolean,
    eofReached: Boolean?
): MpvFileEnd {
    if (!playbackRequested || awaitingStartFile) return MpvFileEnd.IGNORE
    // A null or false eofReached counts as a failure.
    return if (eofReached == true) MpvFileEnd.COMPLETED else MpvFileEnd.FAILED
}
