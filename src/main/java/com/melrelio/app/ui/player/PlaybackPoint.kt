package com.melrelio.app.ui.player

/**
 * The media and the position (in ticks) the player stood at when a session began; a job started
 * for one point applies its result only while the player still holds that same point.
 */
class PlaybackPoint(
    val mediaId: String,
    val positionTicks: Long,
)
