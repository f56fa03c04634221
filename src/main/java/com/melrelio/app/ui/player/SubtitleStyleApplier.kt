/*
 * Works as a no-argument callback that saves a copy of the style with assStyle set to the
 * AssSubtitleStyle entry at index, then dismisses the dialog; an index outside entries throws.
 */
package com.melrelio.app.ui.player

class SubtitleStyleApplier(
    private val dialog: SubtitleSettingsDialog,
    private val style: PlayerSubtitleStyle,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val dlg = dialog
        val updated = style.copy(assStyle = AssSubtitleStyle.entries[index])
        SubtitleSettings.saveSubtitleStyle(dlg.context, updated)
        dlg.dismiss()
    }
}
