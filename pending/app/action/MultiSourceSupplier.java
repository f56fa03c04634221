/*
 * Supplies one of three values on demand, chosen by the kind code at construction, each computed
 * from the stored target. Kind 0 passes a text field semantics node to a static helper and returns
 * true. Kind 1 returns a static WorkManagerImpl helper's result, and any other kind returns a
 * static OnBackPressedDispatcher helper's result.
 */
package app.action;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

public final class MultiSourceSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiSourceSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object snapshot = target;

        switch (kind) {
            case 0: {
                CoreTextFieldSemanticsModifierNode semanticsNode = (CoreTextFieldSemanticsModifierNode) snapshot;
                CoreTextFieldSemanticsModifierNode.g(semanticsNode);
                return Boolean.TRUE;
            }

            case 1:
                return WorkManagerImpl.a((WorkManagerImpl) snapshot);

            default:
                return OnBackPressedDispatcher.c((OnBackPressedDispatcher) snapshot);
        }
    }
}
