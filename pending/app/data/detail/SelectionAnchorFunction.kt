/*
 * Computes, when invoked, the offset that a selection anchor snaps to in a selectable text. It
 * takes the word around offset and moves any word edge that lies on another line to the start or
 * end of the lazily computed currentLine. It then picks either the start or the end of that range,
 * depending on previousOffset, the handle and the cross status.
 */
package app.data.detail

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionLayout

/** Picks the selection anchor at the word bounds of [offset], clamped to the current line. */
class SelectionAnchorFunction(
    val selectableInfo: SelectableInfo,
    val offset: Int,
    val previousOffset: Int,
    val selectionLayout: SelectionLayout,
    val currentLine: Lazy<*>
) : Function0<Selection.AnchorInfo> {

    override fun invoke(): Selection.AnchorInfo {
        // currentLine is computed on first access here, so the line index is only worked out when
        // an anchor is actually requested.
        val lineIndex = (currentLine.value as Number).toInt()
        val isStartHandle = selectionLayout.isStartHandle
        val isCrossed = selectionLayout.crossStatus == CrossStatus.CROSSED
        val wordBoundary = selectableInfo.textLayoutResult.getWordBoundary(offset)
        var start = wordBoundary.start
        if (selectableInfo.textLayoutResult.getLineForOffset(start) != lineIndex) {
            // A line index at or past lineCount falls back to the bounds of the last line.
            if (lineIndex >= selectableInfo.textLayoutResult.lineCount) {
                start = selectableInfo.textLayoutResult.getLineStart(selectableInfo.textLayoutResult.lineCount - 1)
            } else {
                start = selectableInfo.textLayoutResult.getLineStart(lineIndex)
            }
        }
        var end = wordBoundary.end
        if (selectableInfo.textLayoutResult.getLineForOffset(end) != lineIndex) {
            if (lineIndex >= selectableInfo.textLayoutResult.lineCount) {
                end = selectableInfo.textLayoutResult.getLineEnd(selectableInfo.textLayoutResult.lineCount - 1)
            } else {
                end = selectableInfo.textLayoutResult.getLineEnd(lineIndex)
            }
        }
        // When one edge equals previousOffset, the other edge is returned.
        if (start == previousOffset) {
            return selectableInfo.anchorForOffset(end)
        }
        if (end == previousOffset) {
            return selectableInfo.anchorForOffset(start)
        }
        // When exactly one of crossed and start-handle holds, end is chosen only if offset is past
        // it. Otherwise end is chosen whenever offset >= start. Example: word 4..9, offset 6,
        // start handle, not crossed gives xor true, 6 > 9 is false, so the anchor is at 4.
        val useEnd = if (isCrossed xor isStartHandle) offset > end else offset >= start
        return selectableInfo.anchorForOffset(if (useEnd) end else start)
    }
}
