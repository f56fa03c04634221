/*
 * Zero-argument callback that reads the captured SelectionManager's start handle position on every
 * call and returns it as a boxed Offset.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function0;

public final class StartHandleOffsetFunction implements Function0 {
    public final SelectionManager selectionManager;

    public StartHandleOffsetFunction(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke() {
        // A null position becomes the unspecified Offset, so callers never receive null from this
        // callback.
        Offset startHandlePosition = this.selectionManager.getStartHandlePosition__m7T9_E();
        // Falls back to the packed Offset.Unspecified
        return ValueBoxes.boxOffset(startHandlePosition != null ? startHandlePosition.getPackedValue()
                : 9205357640488583168L);
    }
}
