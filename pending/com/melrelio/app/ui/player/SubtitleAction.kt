/*
 * Bundles a deferred action with its target and payload as a no-argument function that branches on
 * kind.
 */
package com.melrelio.app.ui.player

import android.widget.TextView
import app.catalog.CatalogRecommendationItem

class SubtitleAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 steps the saved subtitle size down by one step through
                // SubtitleSettingPolicy and saves it. It then refreshes the dialog's text views
                // from payload so they show the new state.
                val dialog = target as SubtitleSettingsDialog
                val current = SubtitleSettings.loadSubtitleStyle(dialog.context)
                SubtitleSettings.saveSubtitleStyle(
                    dialog.context,
                    current.copy(size = SubtitleSettingPolicy.stepSize(current.size, -1)),
                )
                @Suppress("UNCHECKED_CAST")
                dialog.updateTextViewStates(payload as ArrayList<TextView>)
            }
            else -> {
                // Any other kind calls target as a callback, with payload as the item.
                @Suppress("UNCHECKED_CAST")
                (target as (CatalogRecommendationItem) -> Unit)(payload as CatalogRecommendationItem)
            }
        }
    }
}
