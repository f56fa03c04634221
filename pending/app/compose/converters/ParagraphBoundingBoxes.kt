/*
 * Fills one shared float array with the bounding boxes of a text range that spans several
 * paragraphs, one invocation per paragraph. The write position and the height of earlier
 * paragraphs live in shared Ref holders, so calls must come in paragraph order, top first, for the
 * offsets and vertical shifts to line up.
 */
package app.compose.converters

import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import kotlin.Unit
import kotlin.jvm.internal.Ref

class ParagraphBoundingBoxes(
        val range: TextRange,
        val boxes: FloatArray,
        val offset: Ref.IntRef,
        val totalHeight: Ref.FloatRef
) : (Any?) -> Any? {
    override public fun invoke(input: Any?) : Any? {
        val p = input as ParagraphInfo;
        // Clamp the requested range to this paragraph
        val start = if (p.startIndex > range.min) p.startIndex else range.min
        val end = if (p.endIndex < range.max) p.endIndex else range.max
        val localRange = TextRange(p.toLocalIndex(start), p.toLocalIndex(end))

        p.paragraph.fillBoundingBoxes(localRange, boxes, offset.element)
        // Each character takes four floats, so offset 8 and a local length of 3 give endOffset 20.
        val endOffset = offset.element + localRange.length * 4
        var i = offset.element

        // Shift each box's top and bottom by the height of the preceding paragraphs
        while (i < endOffset) {
            boxes[i + 1] += totalHeight.element
            boxes[i + 3] += totalHeight.element
            i += 4
        }

        offset.element = endOffset
        totalHeight.element += p.paragraph.height
        return Unit
    }
}
