/*
 * Groups a player engine kind with its phase and a nullable percent.
 */
package com.melrelio.app.ui.player

data class EngineOption(
    val kind: PlayerEngineKind,
    val phase: EnginePhase,
    val percent: Int?,
)
