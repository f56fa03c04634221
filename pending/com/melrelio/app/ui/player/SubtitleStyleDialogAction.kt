/*
 * Saves the current subtitle style with its style field replaced by the chosen enum entry, then
 * closes the dialog.
 */
package com.melrelio.app.ui.player

class SubtitleStyleDialogAction(val dialog: SubtitleSettingsDialog, val style: PlayerSubtitleStyle, val index: Int) : () -> Unit {
    override fun invoke() {
        val prefs = SubtitleSettings
        val context = dialog.context
        // index must be a valid position in the entries list.
        prefs.saveSubtitleStyle(context, style.copy(style = AssSubtitleStyle.entries[index]))
        dialog.dismiss()
    }
}
