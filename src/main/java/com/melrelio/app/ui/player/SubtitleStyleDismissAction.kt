/*
 * Saves the subtitle style with the chosen background index, then closes the dialog. The index
 * must fall within SubtitleBackground.entries.
 */
package com.melrelio.app.ui.player

internal class SubtitleStyleDismissAction(
    private val dialog: SubtitleSettingsDialog,
    private val style: PlayerSubtitleStyle,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        SubtitleSettings.saveSubtitleStyle(dialog.context, style.copy(background = SubtitleBackground.entries[index]))
        dialog.dismiss()
    }
}
