package com.melrelio.app.ui.player

class SessionLogger(
    private val session: PlaybackSession2,
    private val generation: Long,
) {

    // Events are dropped once the session has moved on to a newer generation
    fun report(name: String, details: String = "", cause: Throwable? = null) {
        if (generation == session.generation) session.log(name, details, cause)
    }
}
