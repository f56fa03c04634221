/*
 * Matches stored for a work identity, with a completion flag and creation time.
 */
package com.melrelio.app.ui.actor

data class CacheEntry(
    val identity: PlaybackWorkIdentity,
    val matches: List<*>,
    val isComplete: Boolean,
    val createdAtMs: Long
)
