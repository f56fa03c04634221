/*
 * Lowers the saved subtitle size by one step and rebuilds the dialog's rows so they show the new
 * value.
 */
package com.melrelio.app.ui.player

internal class SubtitleSizeDecrementAction(
    private val dialog: SubtitleSettingsDialog,
    private val rows: ArrayList<Any?>,
) : () -> Unit {
    override fun invoke() {
        val style = SubtitleStylePreferences.load(dialog.context)
        SubtitleStylePreferences.save(
            dialog.context,
            style.copy(size = SubtitleSettingPolicy.stepSize(style.size, -1)),
        )
        dialog.rebuildRows(rows)
    }
}
