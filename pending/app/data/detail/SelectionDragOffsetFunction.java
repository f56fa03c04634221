/*
 * Zero-argument callback with two behaviors chosen by type. Type 0 computes a position tied to the
 * current handle drag in a text field. It clamps the drag's x to the horizontal extent of the line
 * holding the dragged selection end and puts y at that line's vertical middle. It returns the
 * unspecified Offset whenever an input is missing or the drag lies too far from the line. Other
 * types run a PanoramaToast's action and then a second callback, and each branch casts first and
 * second to the types it needs.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt$WhenMappings;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.unit.IntSize;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import app.home2.PanoramaToast;

public final class SelectionDragOffsetFunction implements Function0 {
    public final int type;
    public final Object first;
    public final Object second;

    public SelectionDragOffsetFunction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            case 0:
                {
                    // The IntSize held in second supplies a width that limits how far the drag may
                    // stray from the line; a zero size turns that limit off.
                    long textSize = ((IntSize) ((MutableState) second).getValue()).getPackedValue();
                    TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) first;
                    // With no current drag position, the result stays unspecified.
                    Offset dragPosition = textFieldSelectionManager.getCurrentDragPosition__m7T9_E();
                    // Packed Offset.Unspecified, returned when no position can be computed
                    long menuOffset = 9205357640488583168L;
                    if (dragPosition != null) {
                        long dragPositionPacked = dragPosition.getPackedValue();
                        AnnotatedString transformedText = textFieldSelectionManager.getTransformedText$foundation_release();
                        // Missing or empty transformed text also leaves the result unspecified.
                        if (transformedText != null && transformedText.length() != 0) {
                            Handle draggingHandle = textFieldSelectionManager.getDraggingHandle();
                            int handleIndex;
                            // With no handle being dragged, the index is -1, which skips
                            // positioning.
                            if (draggingHandle == null) {
                                handleIndex = -1;
                            } else {
                                handleIndex = TextFieldSelectionManagerKt$WhenMappings.$EnumSwitchMapping$0[draggingHandle.ordinal()];
                            }
                            if (handleIndex != -1) {
                                long packedOffset;
                                // Table values 1 and 2 use the selection start and 3 uses the
                                // selection end; any other value throws
                                // NoWhenBranchMatchedException.
                                if (handleIndex != 1 && handleIndex != 2) {
                                    if (handleIndex != 3) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    long packedValue = textFieldSelectionManager.getValue$foundation_release()
                                            .getSelection_d9O1mEE();
                                    int textRangeFlag = TextRange.a;
                                    // selection end
                                    packedOffset = packedValue & 0xffffffffL;
                                } else {
                                    // TextRange packs the start in the high 32 bits and the end in
                                    // the low 32. For a selection 3..8 the packed value is (3 <<
                                    // 32) | 8, so this branch yields 3 and the other yields 8.
                                    long packedValue = textFieldSelectionManager.getValue$foundation_release()
                                            .getSelection_d9O1mEE();
                                    int textRangeFlag = TextRange.a;
                                    // selection start
                                    packedOffset = packedValue >> 32;
                                }
                                // The offset is in original-text coordinates and is mapped to
                                // transformed text before any layout lookup.
                                int offset = (int) packedOffset;
                                // The state, its layout result, its text delegate and the
                                // delegate's text must all be present; any null leaves the result
                                // unspecified.
                                LegacyTextFieldState legacyTextFieldState = textFieldSelectionManager.getState$foundation_release();
                                if (legacyTextFieldState != null) {
                                    TextLayoutResultProxy layoutResult = legacyTextFieldState.getLayoutResult();
                                    if (layoutResult != null) {
                                        LegacyTextFieldState legacyTextFieldState2 = textFieldSelectionManager.getState$foundation_release();
                                        if (legacyTextFieldState2 != null) {
                                            TextDelegate textDelegate = legacyTextFieldState2.getTextDelegate();
                                            if (textDelegate != null) {
                                                AnnotatedString text = textDelegate.getText();
                                                if (text != null) {
                                                    // Clamping to 0..text.length keeps getLineForOffset
                                                    // inside the text even if the mapped offset
                                                    // overshoots.
                                                    int transformedOffset = RangesKt.coerceIn(textFieldSelectionManager.getOffsetMapping$foundation_release()
                                                            .originalToTransformed(offset), 0, text.length());
                                                    // Translates the drag from decoration-box to inner
                                                    // text coordinates and keeps only x, whose float
                                                    // bits sit in the high 32 bits of the packed Offset.
                                                    float dragX = Float.intBitsToFloat((int) (layoutResult.translateDecorationToInnerCoordinates_MK_Hz9U$foundation_release(dragPositionPacked)
                                                            >> 32));
                                                    TextLayoutResult textLayoutResult = layoutResult.getValue();
                                                    int lineForOffset = textLayoutResult.getLineForOffset(transformedOffset);
                                                    float lineLeft = textLayoutResult.getLineLeft(lineForOffset);
                                                    float lineRight = textLayoutResult.getLineRight(lineForOffset);
                                                    // min and max order the line bounds so coerceIn gets
                                                    // a valid range whichever bound is larger. A drag x
                                                    // of 250 on a line spanning 10..200 becomes 200.
                                                    float x = RangesKt.coerceIn(dragX,
                                                            Math.min(lineLeft, lineRight),
                                                            Math.max(lineLeft, lineRight));
                                                    // With a nonzero size, the position is computed only
                                                    // if the clamped x lies within half the width of the
                                                    // raw drag x. Width 100 gives a limit of 50, so
                                                    // dragX 260 clamped to 200 (off by 60) is rejected
                                                    // and dragX 240 (off by 40) is accepted. The halving
                                                    // is integer division, so width 101 also gives 50.
                                                    if (IntSize.equals_impl0(textSize, 0L)
                                                            || !(Math.abs(dragX - x)
                                                            > (int) (textSize >> 32) / 2)) {
                                                        float lineTop = textLayoutResult.getLineTop(lineForOffset);
                                                        // y is the line's vertical midpoint: top 40 and
                                                        // bottom 60 give 50.
                                                        float y = (textLayoutResult.getLineBottom(lineForOffset) - lineTop) / 2
                                                                + lineTop;
                                                        // Packs x and y as raw float bits, x high and y low,
                                                        // matching Offset's packed layout.
                                                        menuOffset = (long) Float.floatToRawIntBits(x) << 32
                                                                | Float.floatToRawIntBits(y) & 0xffffffffL;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every path of type 0 ends here, so callers always receive a boxed Offset,
                    // possibly the unspecified one.
                    return ValueBoxes.boxOffset(menuOffset);
                }
            // Other types invoke the toast's onAction before the second callback, in that order,
            // and return Unit.
            default:
                {
                    ((PanoramaToast) first).onAction.invoke();
                    ((Function0) second).invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
