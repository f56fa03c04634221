/*
 * Forwards log entries to a session only while the session's generation still equals the one
 * captured at construction.
 */
package com.melrelio.app.ui.player

internal class PlayerLogger(
    private val session: PlaybackSessionReporter,
    private val generation: Long
) {
    // Drops entries from a superseded playback generation
    fun log(name: String, details: String = "", error: Throwable? = null) {
        if (generation == session.generation) {
            session.log(name, details, error)
        }
    }
}
