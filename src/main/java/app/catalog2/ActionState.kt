/*
 * Immutable snapshot of watched overrides and pending watch and favorite updates.
 */
package app.catalog2

data class ActionState(
    val watchedOverrides: Map<String, Boolean> = emptyMap(),
    val watchUpdating: Boolean = false,
    val favoriteUpdating: Boolean = false
)
