/*
 * One tappable row; subtitle and the symbol-icon flag are optional, the click handler is required.
 */
package app.sources

data class SourceLandingRow(
    val id: String,
    val iconRes: Int,
    val title: String,
    val subtitle: String? = null,
    val accessory: RowAccessory,
    val isSymbolIcon: Boolean = false,
    val onClick: () -> Unit
)
