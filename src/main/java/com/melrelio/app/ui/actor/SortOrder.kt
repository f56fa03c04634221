package com.melrelio.app.ui.actor

/** The order an actor's works are listed in, by release date. */
enum class SortOrder {
    NEWEST,
    OLDEST
}
