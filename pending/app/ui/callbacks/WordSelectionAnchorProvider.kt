/*
 * Picks a selection anchor when the selection snaps to whole words. It takes the word around
 * startOffset and clamps its bounds to the line at lineIndex. It then returns the anchor at
 * whichever word edge differs from endOffset, otherwise deciding by handle side and crossing
 * state.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionLayout

class WordSelectionAnchorProvider : Function0<Any?> {
    val info: SelectableInfo
    val startOffset: Int
    val endOffset: Int
    val layout: SelectionLayout
    val lineIndex: Lazy<Number>

    constructor(info: SelectableInfo, startOffset: Int, endOffset: Int, layout: SelectionLayout, lineIndex: Lazy<Number>) {
        this.info = info
        this.startOffset = startOffset
        this.endOffset = endOffset
        this.layout = layout
        this.lineIndex = lineIndex
    }

    override fun invoke(): Any? {
        val d = this.layout
        val baseLevel = this.lineIndex.value.toInt()
        val defLevels = d.isStartHandle
        val defTailFire = d.crossStatus == CrossStatus.CROSSED
        val a = this.info
        val text = a.textLayoutResult
        val b = this.startOffset
        val boundary = text.getWordBoundary(b)
        val textLayoutResult = a.textLayoutResult
        val boolean = boundary.start
        val dirEven = textLayoutResult.getLineForOffset(boolean)
        // If the word starts on another line, the start moves to the start of line lineIndex, or
        // to the start of the last line when lineIndex is past lineCount; the end below is clamped
        // the same way using line ends.
        val effectiveStart = if (dirEven != baseLevel) if (baseLevel >= a.textLayoutResult.lineCount) a.textLayoutResult.getLineStart(a.textLayoutResult.lineCount - 1) else a.textLayoutResult.getLineStart(baseLevel) else boolean
        val textLayoutResult2 = a.textLayoutResult
        val textLayoutResult3 = boundary.end
        val lineForOffset2 = textLayoutResult2.getLineForOffset(textLayoutResult3)
        val effectiveEnd = if (lineForOffset2 != baseLevel) if (baseLevel >= a.textLayoutResult.lineCount) a.textLayoutResult.getLineEnd(a.textLayoutResult.lineCount - 1) else a.textLayoutResult.getLineEnd(baseLevel) else textLayoutResult3
        val c = this.endOffset
        // When one word edge already equals endOffset, the other edge is returned.
        if (effectiveStart == c) {
            return a.anchorForOffset(effectiveEnd)
        }
        if (effectiveEnd == c) {
            return a.anchorForOffset(effectiveStart)
        }
        // Example: word 4..9, startOffset 6, endOffset 2, not crossed. For a start handle the xor
        // is true, 6 > 9 is false, and the anchor is at 4; for an end handle the xor is false, 6
        // >= 4 is true, and the anchor is at 9.
        val false_val: Boolean = (defTailFire xor defLevels)
        if ((if (false_val) (b > effectiveEnd) else (b >= effectiveStart))) {
            return a.anchorForOffset(effectiveEnd)
        }
        return a.anchorForOffset(effectiveStart)
    }
}
