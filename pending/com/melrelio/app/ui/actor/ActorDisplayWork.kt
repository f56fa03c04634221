package com.melrelio.app.ui.actor

/**
 * Pairs a merged work with its representative match and every match it came from.
 */
data class ActorDisplayWork(
    val merged: ActorWork,
    val primaryMatch: ActorWorkMatch,
    val allMatches: List<ActorWorkMatch>,
) {
    fun resolveDisplayName(): String? =
        primaryMatch.displayName ?: merged.posterUrl ?: allMatches.firstNotNullOfOrNull { it.displayName }
}
