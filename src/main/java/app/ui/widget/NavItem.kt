/*
 * Immutable menu entry pairing a value with its label, an optional icon and display flags.
 */
package app.ui.widget

data class NavItem<T>(
    val value: T,
    val label: String,
    val icon: Int? = null,
    val selected: Boolean = false,
    val tintIcon: Boolean = true
)
