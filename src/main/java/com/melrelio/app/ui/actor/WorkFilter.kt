package com.melrelio.app.ui.actor

/** Which of an actor's works are listed: all of them, films only, or series only. */
enum class WorkFilter {
    ALL,
    MOVIES,
    TV
}
