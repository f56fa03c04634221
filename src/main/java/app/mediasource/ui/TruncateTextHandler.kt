/*
 * The result replaces settingsState with a copy in which only iconText or iconImage changes,
 * chosen by isTitle. Both branches count user-perceived characters with a character BreakIterator,
 * so an emoji or combining sequence counts as one.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import app.media.ServerAppearance

// 입력값을 정리해 상태에 반영한다.
// 아이콘 글자는 공백을 빼고 2글자까지, 그 밖의 입력은 30글자까지 자른다.
class TruncateTextHandler(
    private val isTitle: Boolean,
    private val settingsState: MutableState<ServerAppearance>,
    private val errorState: MutableState<Any?>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        val crop = value
        val update = isTitle
        val next = settingsState.value
        val updatedAppearance = if (update) {
            val text = buildString {
                for (char in crop) {
                    if (!char.isWhitespace()) {
                        append(char)
                    }
                }
            }
            next.copy(
                iconText = java.text.BreakIterator.getCharacterInstance().apply { setText(text) }
                    .let { iterator ->
                        var current = 0
                        // Each next() returns the end offset of one more character; for "a b c",
                        // whitespace removal gives "abc", boundaries 1 then 2, result "ab".
                        repeat(2) {
                            current = iterator.next()
                            // Running out early means the text is already short enough; empty text
                            // returns DONE on the first call and stays empty.
                            if (current == java.text.BreakIterator.DONE) {
                                return@let text
                            }
                        }
                        text.substring(0, current)
                    }
            )
        } else {
            val text = crop
            val iterator = java.text.BreakIterator.getCharacterInstance().apply { setText(text) }
            val truncated = run {
                var current = 0
                // The same walk with thirty steps; whitespace is kept here, so spaces count toward
                // the limit.
                repeat(30) {
                    current = iterator.next()
                    if (current == java.text.BreakIterator.DONE) {
                        return@run text
                    }
                }
                text.substring(0, current)
            }
            next.copy(iconImage = truncated)
        }
        settingsState.value = updatedAppearance
        // Any pending error is cleared on every call.
        errorState.value = null
    }
}
