/*
 * Zero-argument callback whose type picks the behavior and the cast of target. Type 0 returns a
 * SelectionManager's end handle position as a boxed Offset. Type 1 sets a Boolean MutableState to
 * true and returns Unit. Other types report whether a ScrollState can still move forward.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionStateFunction implements Function0 {
    public final int type;
    public final Object target;

    public SelectionStateFunction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    Offset endHandlePosition = ((SelectionManager) this.target).getEndHandlePosition__m7T9_E();
                    // Falls back to the packed Offset.Unspecified
                    return ValueBoxes.boxOffset(endHandlePosition != null ? endHandlePosition.getPackedValue()
                            : 9205357640488583168L);
                }
            case 1:
                {
                    ((MutableState) this.target).setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ScrollState scrollState = (ScrollState) this.target;
                    // True while value is below maxValue. At the end, or when maxValue is 0
                    // because there is nothing to scroll, the result is false, and it is returned
                    // autoboxed.
                    return scrollState.getValue() < scrollState.getMaxValue();
                }
        }
    }
}
