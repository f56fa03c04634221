/*
 * Two separate helpers: one checks whether a storage document ID lies on a root's volume and under
 * its path, and the other converts a Compose text field value into the ExtractedText form that
 * Android input methods read.
 */
package app.storage

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue

// True when documentId is on the root's volume, below its path and free of "." / ".." segments.
internal fun isWithinRoot(rootId: String, documentId: String): Boolean {
    val uuid = rootId.substringBefore(':')
    if (':' in documentId && documentId.substringBefore(':').equals(uuid, ignoreCase = true)) {
        val rootPath = rootId.substringAfter(':').trimEnd(*charArrayOf())
        val rows = documentId.substringAfter(':')
        val components = rows.split(*charArrayOf())
        if (components.isNotEmpty()) {
            components.forEach { part ->
                if (part == ".." || part == ".") return false
            }
        }
        // An empty root path accepts any path on the volume. The "/" suffix stops sibling prefixes
        // from matching: with root "ABCD:Music", "abcd:Music/a" passes but "abcd:Musicx" fails.
        return (rootPath.isEmpty() || rows == rootPath) || rows.startsWith("$rootPath/")
    }
    return false
}

fun TextFieldValue.toExtractedText(): ExtractedText {
    val extracted = ExtractedText()
    extracted.text = text
    extracted.startOffset = 0
    extracted.partialEndOffset = text.length
    // Per ExtractedText, -1 marks the whole text as sent, not a partial change.
    extracted.partialStartOffset = -1
    extracted.selectionStart = selection.min
    extracted.selectionEnd = selection.max
    // Text without a newline is flagged single-line.
    extracted.flags = if ('\n' in text) 0 else ExtractedText.FLAG_SINGLE_LINE
    return extracted
}
