/*
 * Holds one work merged from several source candidates: display fields sit at the top level, while
 * primaryCandidate and allCandidates keep the per-source entries behind it.
 */
package com.melrelio.app.ui.actor

data class ActorMergedWork(
    val id: String,
    val mediaKind: MediaKind,
    val tmdbId: String?,
    val title: String,
    val releaseYear: Int?,
    val rating: Double,
    val role: String?,
    val posterUrl: String?,
    val inProgressFraction: Double?,
    val lastPlayedAtMillis: Long?,
    val primaryCandidate: ActorWorkSourceCandidate,
    val allCandidates: List<ActorWorkSourceCandidate>,
)
