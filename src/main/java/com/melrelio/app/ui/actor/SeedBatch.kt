/*
 * Batch of matches for a work identity, flagged complete or partial.
 */
package com.melrelio.app.ui.actor

data class SeedBatch(
    val identity: PlaybackWorkIdentity,
    val matches: List<*>,
    val isComplete: Boolean
)
