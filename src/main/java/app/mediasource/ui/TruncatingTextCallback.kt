/*
 * Caps the entered text at 30 user-perceived characters and passes a copy of state holding that
 * text to callback.
 */
package app.mediasource.ui

import app.data.model.AppearanceState
import java.text.BreakIterator

class TruncatingTextCallback(
    val callback: (AppearanceState) -> Unit,
    val state: AppearanceState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        var text = value
        // Counts user-perceived characters so that surrogate pairs and combined glyphs are not split
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        var end = 0
        val maxCharacters = 30
        var count = 0
        // With 45 characters, the loop stops after 30 boundaries, and end is the offset just past
        // the 30th character.
        while (count < maxCharacters) {
            end = iterator.next()
            if (end == BreakIterator.DONE) break
            count++
        }
        // With 30 or fewer characters, or empty text, the text is kept whole: either DONE was
        // reached or end equals the length.
        if (end != BreakIterator.DONE) {
            text = text.substring(0, end)
        }
        callback(state.copy(text = text))
    }
}
