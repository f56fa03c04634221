/*
 * Tag 0 reads the argument as a Number and passes it as a float delta to
 * ScrollState.dispatchRawDelta. It returns that call's result, the amount actually consumed. Other
 * tags show the selection toolbar and return Unit.
 */
package app.ui.lambdas;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// kind 0 scrolls by a delta, any other kind shows the selection toolbar.
public final class ScrollOrToolbarAction implements Function1 {
    public final int kind;
    public final Object target;

    public ScrollOrToolbarAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                float floatValue = ((Number) obj).floatValue();
                // A target that is not a ScrollState throws ClassCastException here.
                return ((ScrollState) this.target).dispatchRawDelta(floatValue);
            }
            default: {
                // The cast only checks the type; the offset value is not used.
                Offset offset = (Offset) obj;
                ((TextFieldSelectionManager) this.target).showSelectionToolbar$foundation_release();
                return Unit.INSTANCE;
            }
        }
    }
}
