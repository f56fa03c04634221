package com.melrelio.app.ui.actor

/**
 * Sorts by valid last-played time, ascending, with missing times sorted first. On a tie, the
 * higher sourceOrder comes first, e.g. 2 before 1.
 */
private val PersonSortComparator = Comparator<ActorWorkSourceCandidate> { left, right ->
    val leftLastPlayedAt = left.lastPlayedAtValid ?: Long.MIN_VALUE
    val rightLastPlayedAt = right.lastPlayedAtValid ?: Long.MIN_VALUE
    if (leftLastPlayedAt != rightLastPlayedAt) {
        leftLastPlayedAt.compareTo(rightLastPlayedAt)
    } else {
        right.sourceOrder.compareTo(left.sourceOrder)
    }
}
