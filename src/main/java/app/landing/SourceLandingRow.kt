/*
 * Holds what one tappable source landing row shows and does when clicked.
 */
package app.landing

import app.sources.RowAccessory

data class SourceLandingRow(
    val id: String,
    val iconRes: Int,
    val title: String,
    val subtitle: String? = null,
    val accessory: RowAccessory,
    val isSymbolIcon: Boolean = false,
    val onClick: () -> Unit,
)
