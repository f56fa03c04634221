/*
 * Describes a path segment without revealing its text. It gives the SHA-256 of the segment's UTF-8
 * bytes as lowercase hex, followed by a braced list of the special characters it holds. Kind 0
 * does this; any other kind moves a text field cursor right. The hex digits come from
 * ByteToHexFunction kind 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.logging

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import java.security.MessageDigest

/**
 * Kind 0 describes a path segment without revealing it: the SHA-256 hex of the segment, followed
 * by the kinds of special characters it holds in braces. Any other kind moves a text field cursor right.
 */
class SegmentEncoder(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val segment = value as String
                // Flags are added in a fixed order, so the same set of characters always yields
                // the same suffix.
                val features = buildList {
                    if (segment.contains(' ')) {
                        add("space")
                    }
                    if (segment.contains('+')) {
                        add("plus")
                    }
                    if (segment.contains('#')) {
                        add("hash")
                    }
                    if (segment.contains('?')) {
                        add("question")
                    }
                    if (segment.contains('%')) {
                        add("percent")
                    }
                    if (segment.contains('/')) {
                        add("slash")
                    }
                    // Any char above U+007F counts, so every non-ASCII letter, and each half of a
                    // surrogate pair, sets this flag.
                    if (segment.any { it > '\u007f' }) {
                        add("unicode")
                    }
                }
                val digest = MessageDigest.getInstance("SHA-256").digest(segment.toByteArray(Charsets.UTF_8))
                // ByteToHexFunction kind 0 turns each byte into two hex digits, so the 32-byte
                // digest becomes 64 characters.
                @Suppress("UNCHECKED_CAST")
                val hash = digest.asList().joinToString("", transform = ByteToHexFunction(0) as (Byte) -> CharSequence)
                // For example "a b+c" gives the 64-digit hash followed by "{space,plus}", and a
                // plain "abc" gives the bare hash.
                hash + (if (features.isEmpty()) "" else "{" + features.joinToString(",") + "}")
            }
            else -> {
                (value as TextFieldPreparedSelection).moveCursorRight()
                Unit
            }
        }
}
