/*
 * Pairs a cached actor profile with the time it was saved, in milliseconds.
 */
package com.melrelio.app.ui.actor

internal data class CachedProfileEnvelope(
    val savedAtMs: Long,
    val profile: ActorProfile,
)
