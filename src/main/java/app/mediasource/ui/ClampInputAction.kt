package app.mediasource.ui

import androidx.compose.runtime.MutableState
import app.media.ConnectionType
import app.media.ServerAppearance
import app.media.ThemeColors
import java.text.BreakIterator

/**
 * Switches the appearance to a text icon. Without icon text, the first grapheme cluster
 * (user-perceived character) of the trimmed server name is used.
 */
internal class ClampInputAction(
    private val state: MutableState<ServerAppearance>,
    private val draft: MediaServerCardState,
) : () -> Unit {
    /**
     * With blank icon text, the trimmed server name is clamped to one grapheme cluster, so a
     * letter with a combining accent stays whole.
     */
    override fun invoke() {
        val iconText = state.value.iconText
        val text = if (iconText.isNullOrBlank()) {
            val fallback = draft.name.trim()
            // Clamp fallback text to the 1-grapheme limit
            val it = BreakIterator.getCharacterInstance()
            it.setText(fallback)
            var count = 0
            var end = 0
            while (count < 1) {
                end = it.next()
                if (end == BreakIterator.DONE) break
                count++
            }
            // A blank name hits DONE on the first next(), so the empty trimmed text is kept.
            if (end == BreakIterator.DONE) fallback else fallback.substring(0, end)
        } else {
            iconText
        }
        // Falls back to "teal" when sanitizeColor returns null.
        state.value = state.value.copy(iconKind = ConnectionType.TEXT, iconText = text, iconColor = ThemeColors.sanitizeColor(state.value.iconColor) ?: "teal")
    }
}
