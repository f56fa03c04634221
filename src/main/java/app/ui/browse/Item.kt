/*
 * Immutable option entry: a value with its label, optional icon, tint flag and selection state.
 */
package app.ui.browse

data class Item(
    val value: Any?,
    val label: String,
    val icon: Int? = null,
    val tintIcon: Boolean = true,
    val selected: Boolean
)
