/*
 * Saves the given subtitle style with its background replaced by the SubtitleBackground entry at
 * index, then dismisses the dialog.
 */
package com.melrelio.app.ui.player

internal class SubtitleStyleAction(
    private val dialog: PlayerController,
    private val style: PlayerSubtitleStyle,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        SubtitleStyles.saveSubtitleStyle(
            dialog.context,
            style.copy(background = SubtitleBackground.entries[index]),
        );
        dialog.dismiss();
    }
}
