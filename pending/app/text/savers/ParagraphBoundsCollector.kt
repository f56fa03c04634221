/*
 * Called once per paragraph, in order, it writes the bounding boxes of the part of range that
 * falls in that paragraph into boxes, moved into whole-text coordinates. offset and height are
 * shared cursors carried from one call to the next.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.savers

import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import kotlin.jvm.internal.Ref

internal class ParagraphBoundsCollector(
    val range: TextRange,
    val boxes: FloatArray,
    val offset: Ref.IntRef,
    val height: Ref.FloatRef,
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        val info = any as ParagraphInfo
        val startIndex = info.startIndex
        val range = this.range
        // The range is clamped to this paragraph, so range 5..20 over a paragraph spanning 10..30
        // gives 10..20.
        val start = if (startIndex > range.min) info.startIndex else range.min
        val end = if (info.endIndex < range.max) info.endIndex else range.max
        val localRange = TextRange(info.toLocalIndex(start), info.toLocalIndex(end))
        info.paragraph.fillBoundingBoxes(localRange, boxes, offset.element)
        // Each character takes four floats (left, top, right, bottom), so top sits at index+1 and
        // bottom at index+3.
        val boxesEnd = localRange.length * 4 + offset.element
        var index = offset.element
        val accumulatedHeight = this.height
        // Shift each box's top and bottom by the height of the preceding paragraphs.
        while (index < boxesEnd) {
            val top = index + 1
            boxes[top] = boxes[top] + accumulatedHeight.element
            val bottom: Int = index + 3
            boxes[bottom] = boxes[bottom] + accumulatedHeight.element
            index += 4
        }
        // Both cursors advance, so the next paragraph appends after these boxes and sits below
        // this paragraph's height.
        offset.element = boxesEnd
        accumulatedHeight.element += info.paragraph.height
    }
}
