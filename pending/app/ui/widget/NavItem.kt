package app.ui.widget

import app.model.PlayerSource

/**
 * Equality includes selected, so toggling it yields an unequal item.
 */
data class NavItem(
    val value: PlayerSource,
    val label: String,
    val icon: Int?,
    val selected: Boolean,
    val tintIcon: Boolean = true
)
