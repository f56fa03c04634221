/*
 * Keeps a text state to at most maxLength grapheme clusters, counted with a character
 * BreakIterator so combined characters are not split.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import java.text.BreakIterator

internal class MaxGraphemeUpdater(private val maxLength: Int, private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(updated: String) {
        val breakIterator = BreakIterator.getCharacterInstance()
        breakIterator.setText(updated)
        var count = 0
        var end = 0
        // Example: maxLength 2 with "abc" stops at end 2 and stores "ab"; "a" reaches DONE, so it
        // is kept whole.
        while (count < maxLength) {
            end = breakIterator.next()
            if (end == BreakIterator.DONE) break
            count++
        }
        // Input shorter than the limit stays whole
        state.value = if (end == BreakIterator.DONE) updated else updated.substring(0, end)
    }
}
