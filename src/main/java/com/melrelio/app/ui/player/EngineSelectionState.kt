package com.melrelio.app.ui.player

/**
 * Immutable state of the engine picker: whether it is open, the active engine, its options, and a
 * download target engine.
 */
data class EngineSelectionState(
    val open: Boolean = false,
    val active: PlayerEngineKind? = null,
    val options: List<EngineOption> = emptyList(),
    val downloadTarget: PlayerEngineKind? = null,
)
