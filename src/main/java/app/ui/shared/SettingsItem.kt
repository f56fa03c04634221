/*
 * One settings row: its text, optional decorations and toggle state, and the action run on tap.
 */
package app.ui.shared

data class SettingsItem(
    val title: String,
    val subtitle: String? = null,
    val showArrow: Boolean = true,
    val showAiLogo: Boolean = false,
    val rightText: String? = null,
    val iconResId: Int? = null,
    val onClick: () -> Unit,
    val section: String? = null,
    val toggleChecked: Boolean? = null,
    val isAction: Boolean = false,
)
