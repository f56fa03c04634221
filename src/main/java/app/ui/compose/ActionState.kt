/*
 * Immutable UI state for watch and favorite actions: per-key watched overrides plus two
 * in-progress flags.
 */
package app.ui.compose

data class ActionState(
    val watchedOverrides: Map<String, Boolean> = emptyMap(),
    val watchUpdating: Boolean = false,
    val favoriteUpdating: Boolean = false,
)
