/*
 * Builds disposable-effect results or a scroll handler, depending on branch. Branches 0 and 1
 * ignore the effect scope and return onDispose handles bound to a SelectionManager or a
 * Transition. Other values treat the input as a scroll delta for a TextFieldScrollerPosition.
 */
package app.ui;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt$updateTransition$lambda$3$lambda$2$$inlined$onDispose$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.selection.SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class EffectFactory implements Function1 {
    public final int branch;
    public final Object target;

    public EffectFactory(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.branch;
        Object obj = this.target;
        switch (i) {
            case 0:
                DisposableEffectScope scope = (DisposableEffectScope) value;
                return new SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1((SelectionManager) obj);
            case 1:
                DisposableEffectScope disposeScope = (DisposableEffectScope) value;
                return new TransitionKt$updateTransition$lambda$3$lambda$2$$inlined$onDispose$1((Transition) obj);
            default:
                float floatValue = (Float) value;
                TextFieldScrollerPosition position = (TextFieldScrollerPosition) obj;
                float nextOffset = position.getOffset() + floatValue;
                // Clamps the delta so the offset stays between 0 and the maximum. At offset 10
                // with maximum 30, a delta of 25 becomes 20 and ends at 30, and a delta of -15
                // becomes -10 and ends at 0.
                if (nextOffset > position.getMaximum()) {
                    floatValue = position.getMaximum() - position.getOffset();
                } else if (nextOffset < 0.0f) {
                    floatValue = -position.getOffset();
                }
                position.setOffset(position.getOffset() + floatValue);
                // Returns the delta actually consumed, boxed as a Float.
                return floatValue;
        }
    }
}
