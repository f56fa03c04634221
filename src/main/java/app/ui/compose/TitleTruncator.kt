/*
 * Caps a title at 30 user-visible characters, counted with BreakIterator so emoji and combining
 * marks stay whole. It then passes onChange a copy of the appearance state with that text.
 */
package app.ui.compose

import app.data.model.AppearanceState
import java.text.BreakIterator

class TitleTruncator(
    val onChange: (AppearanceState) -> Unit,
    val state: AppearanceState,
) : (String) -> Unit {
    override fun invoke(title: String) {
        val iterator = BreakIterator.getCharacterInstance().also { it.setText(title) }
        // Keeps at most 30 user-perceived characters.
        var text = title
        var count = 0
        var end = 0
        while (true) {
            // A title of exactly 30 characters also goes through substring, which then returns the
            // whole title.
            if (count >= 30) {
                text = title.substring(0, end)
                break
            }
            end = iterator.next()
            if (end == BreakIterator.DONE) break
            count++
        }
        onChange(state.copy(text = text))
    }
}
