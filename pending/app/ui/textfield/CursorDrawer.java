/*
 * Draws a blinking text cursor on top of a text field's content. It draws the content first. Then,
 * unless the animation reports zero alpha, it finds the cursor rectangle for the selection start
 * through the offset mapping and the current layout, and paints a vertical line with the given
 * brush. The line's x is clamped inside the drawing width and snapped to the pixel grid so that
 * the stroke lands on whole pixels.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursor_androidKt;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class CursorDrawer implements Function1 {
    public final CursorAnimationState cursorAnimation;
    public final OffsetMapping offsetMapping;
    public final TextFieldValue value;
    public final LegacyTextFieldState textFieldState;
    public final SolidColor color;

    public CursorDrawer(CursorAnimationState cursorAnimation, OffsetMapping offsetMapping, TextFieldValue value, LegacyTextFieldState textFieldState, SolidColor color) {
        this.cursorAnimation = cursorAnimation;
        this.offsetMapping = offsetMapping;
        this.value = value;
        this.textFieldState = textFieldState;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        float cursorX;
        LayoutNodeDrawScope drawWithContent = (LayoutNodeDrawScope) arg;
        // Content is drawn first so that the cursor line lands above the text.
        drawWithContent.drawContent();
        float cursorAlpha = this.cursorAnimation.getCursorAlpha();
        // Zero alpha is the hidden phase of the blink; skipping the whole block avoids layout
        // lookups when nothing would be visible.
        if (cursorAlpha != 0.0f) {
            long selection = this.value.getSelection_d9O1mEE();
            int textRangeField = TextRange.a;
            // The selection start is in the high 32 bits of the packed range. It is an offset into
            // the original text, so it must be mapped before the layout, which holds transformed
            // text, can use it.
            int selectionStart = (int) (selection >> 32);
            Rect cursorRect;
            int transformedOffset = this.offsetMapping.originalToTransformed(selectionStart);
            TextLayoutResultProxy layoutResult = this.textFieldState.getLayoutResult();
            // Without a layout, an all-zero rectangle is used, so the line runs from y 0 to y 0
            // and its x is pulled up to halfWidth by the clamp.
            if (layoutResult == null) {
                cursorRect = new Rect(0.0f, 0.0f, 0.0f, 0.0f);
            } else {
                TextLayoutResult textLayoutResult = layoutResult.getValue();
                if (textLayoutResult != null) {
                    cursorRect = textLayoutResult.getCursorRect(transformedOffset);
                } else {
                    cursorRect = new Rect(0.0f, 0.0f, 0.0f, 0.0f);
                }
            }
            // Thickness is converted to pixels, floored to whole pixels and kept at 1 or more; for
            // example, 2 dp at density 2.625 gives 5.25 px, which becomes 5.
            float cursorWidth = RangesKt.coerceAtLeast((float) Math.floor(drawWithContent.toPx_0680j_4(TextFieldCursor_androidKt.getDefaultCursorThickness())), 1.0f);
            // The draw size packs the width in its high 32 bits.
            float drawWidth = Float.intBitsToFloat((int) (drawWithContent.getSize_NH_jbRc() >> 32));
            float halfWidth = cursorWidth / 2;
            // The centre is clamped to the range halfWidth to drawWidth minus halfWidth so that
            // the whole stroke stays inside. With a width of 5 and drawWidth 300, a left of 299
            // gives 301.5, which is clamped to 297.5. The lower bound is applied last, so it wins
            // when the area is narrower than the stroke.
            float clampedX = RangesKt.coerceAtLeast(RangesKt.coerceAtMost(cursorRect.getLeft() + halfWidth, drawWidth - halfWidth), halfWidth);
            // Odd stroke widths are centred on a half pixel, even ones on a whole pixel
            if ((int) cursorWidth % 2 == 1) {
                // For example, 297.5 floors to 297 and becomes 297.5, so a 5 px stroke covers
                // exactly pixels 295 to 300.
                cursorX = ((float) Math.floor(clampedX)) + 0.5f;
            } else {
                // For an even width, for example 4 at 100.3, rounding to 100 puts the stroke edges
                // at 98 and 102.
                cursorX = (float) Math.rint(clampedX);
            }
            // Offsets are packed as x in the high and y in the low 32 bits
            long start = (long) Float.floatToRawIntBits(cursorX) << 32 | Float.floatToRawIntBits(cursorRect.getTop()) & 0xffffffffL;
            long end = (long) Float.floatToRawIntBits(cursorX) << 32 | Float.floatToRawIntBits(cursorRect.getBottom()) & 0xffffffffL;
            // start and end share the same x, so the line is vertical from the rectangle's top to
            // its bottom and is drawn with the animation's alpha.
            drawWithContent.drawLine_1RTmtNc(this.color, start, end, cursorWidth, cursorAlpha);
        }
        return Unit.INSTANCE;
    }
}
