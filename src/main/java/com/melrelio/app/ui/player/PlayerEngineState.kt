/*
 * Engine status, with a phase plus playing and presented flags that default to false.
 */
package com.melrelio.app.ui.player

data class PlayerEngineState(
    val phase: PlaybackPhase,
    val isPlaying: Boolean = false,
    val isPresented: Boolean = false,
)
