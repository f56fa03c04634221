/*
 * Immutable TV timeline snapshot holding elapsed and remaining text, end time in milliseconds, and
 * progress fraction.
 */
package com.melrelio.app.ui.player

internal data class TVPlaybackTimeline(
    val elapsed: String,
    val remaining: String,
    val endTimeMillis: Long,
    val fraction: Float,
)
