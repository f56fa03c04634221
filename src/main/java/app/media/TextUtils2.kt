package app.media

import java.text.BreakIterator

// Drops all whitespace and keeps at most the first two characters; null when nothing is left.
fun String?.compactLabel(): String? {
    if (this == null) {
        return null
    }
    val compact = buildString {
        this@compactLabel.forEach { character ->
            if (!character.isWhitespace()) {
                append(character)
            }
        }
    }
    // An input of only whitespace gives null. Truncation counts graphemes, so an emoji sequence
    // stays whole, and "A B C" becomes "AB".
    return compact.takeIf { it.isNotEmpty() }?.let { truncateGraphemes(2, it) }
}

// Cuts the value after the given number of user-perceived characters.
fun truncateGraphemes(maxGraphemes: Int, value: String): String {
    val iterator = BreakIterator.getCharacterInstance().apply {
        setText(value)
    }
    var end = 0
    // A value shorter than the limit reaches DONE and is returned unchanged. A limit of 0 returns
    // an empty string.
    repeat(maxGraphemes) {
        end = iterator.next()
        if (end == BreakIterator.DONE) {
            return value
        }
    }
    return value.substring(0, end)
}
