/*
 * An option row for a popup list; a click reports value back.
 */
package app.ui.listeners

import androidx.annotation.DrawableRes

internal data class LabeledItem(
    val value: Any?,
    val label: String,
    @param:DrawableRes val icon: Int? = null,
    val tintIcon: Boolean = true,
    val selected: Boolean,
)
