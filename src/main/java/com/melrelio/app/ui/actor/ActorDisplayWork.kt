/*
 * Holds a merged work with its matches; resolveDisplayName returns a poster URL from the primary
 * match, then the merged work, then any other match.
 */
package com.melrelio.app.ui.actor

data class ActorDisplayWork(
    val merged: ActorMergedWork,
    val primaryMatch: ActorResolvedWorkMatch,
    val allMatches: List<ActorResolvedWorkMatch>,
) {
    fun resolveDisplayName(): String? =
        primaryMatch.posterUrl ?: merged.posterUrl ?: allMatches.firstNotNullOfOrNull { it.posterUrl }
}
