package com.melrelio.app.ui.actor

/** The order the works on the actor screen are listed in; the sort chip flips between the two. */
enum class ActorSortMode {
    HIGHEST_RATED,
    NEWEST
}
