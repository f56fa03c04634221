/*
 * Bundles the start time in seconds, the start-paused flag and an optional speed, identity and
 * resource snapshot for the player.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.actor.ActorEntry

internal data class PlayerPlaybackHandoff(
    val startTimeSec: Double,
    val startPaused: Boolean,
    val playbackSpeed: Float?,
    val workIdentity: ActorEntry?,
    val resourceSnapshot: PlayerPlayableResourceHandoffSnapshot?,
)
