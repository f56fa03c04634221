package com.melrelio.app.ui.actor

/** Whether a work is a movie or a TV series; value is the word the catalog and the ids use. */
enum class MediaKind(val value: String) {
    MOVIE("movie"),
    TV("tv");

    val key: String
        get() = value
}
