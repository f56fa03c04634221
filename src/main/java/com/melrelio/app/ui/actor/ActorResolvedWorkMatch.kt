/*
 * Bundles a work-source candidate with its resolved playback record, optional poster URL and seed
 * match.
 */
package com.melrelio.app.ui.actor

import app.media.PlaybackRecord

data class ActorResolvedWorkMatch(
    val candidate: ActorWorkSourceCandidate,
    val media: PlaybackRecord,
    val posterUrl: String?,
    val seedMatch: CrossSourceSeedMatch
)
