/*
 * Groups an item's action callbacks; only onDismiss may be null.
 */
package app.ui.compose

class ItemActions(
    val editAppearance: () -> Unit,
    val onDismiss: (() -> Unit)?,
    val refresh: () -> Unit,
    val delete: () -> Unit,
)
