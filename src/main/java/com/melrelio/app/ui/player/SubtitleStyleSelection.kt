/*
 * When invoked, saves the base subtitle style with its assStyle replaced by entry styleIndex of
 * AssSubtitleStyle, then dismisses the dialog.
 */
package com.melrelio.app.ui.player

class SubtitleStyleSelection(
    private val dialog: SubtitleSettingsDialog,
    private val baseStyle: PlayerSubtitleStyle,
    private val styleIndex: Int
) : () -> Unit {

    override fun invoke() {
        val appContext = this.dialog.context
        SubtitleSettings.saveSubtitleStyle(
            appContext,
            baseStyle.copy(assStyle = AssSubtitleStyle.entries[styleIndex])
        )
        dialog.dismiss()
    }
}
