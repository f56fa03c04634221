/*
 * Subtitle appearance defaults are size 55, outline background and original ASS styling, with the
 * secondary track disabled, sized 40 and placed at the bottom.
 */
package com.melrelio.app.ui.player

data class PlayerSubtitleStyle(
    val size: Int = 55,
    val background: SubtitleBackground = SubtitleBackground.OUTLINE,
    val assStyle: AssSubtitleStyle = AssSubtitleStyle.ORIGINAL,
    val secondaryEnabled: Boolean = false,
    val secondarySize: Int = 40,
    val secondaryPlacement: SecondarySubtitlePlacement = SecondarySubtitlePlacement.BOTTOM,
)
