/*
 * Serves two callbacks, chosen by kind: kind 0 clears a Compose state to null, and any other kind
 * reports whether a text field scroller can still scroll forward. The target must have the type
 * its kind expects, or the cast fails.
 */
package app.motion;

import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollerAction implements Function0 {
    public final int kind;
    public final Object target;

    public ScrollerAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default: {
                TextFieldScrollerPosition textFieldScrollerPosition = (TextFieldScrollerPosition) this.target;
                // Returns a boxed Boolean: offset 40 with maximum 100 gives true, and offset 100
                // gives false.
                return textFieldScrollerPosition.getOffset() < textFieldScrollerPosition.getMaximum();
            }
        }
    }
}
