/*
 * Defers one of two calls behind a Kotlin Function0, picked by the kind code. Kind 0 passes a text
 * field semantics node to a static helper and returns true. Any other kind passes a
 * FragmentActivity to a static ComponentActivity helper and returns whatever that gives back.
 */
package app.action;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class ComponentActionSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ComponentActionSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object snapshot = target;

        switch (kind) {
            case 0: {
                CoreTextFieldSemanticsModifierNode semanticsNode = (CoreTextFieldSemanticsModifierNode) snapshot;
                CoreTextFieldSemanticsModifierNode.f(semanticsNode);
                return Boolean.TRUE;
            }

            // Every kind except 0 lands here, so the target must then be a FragmentActivity.
            default: {
                FragmentActivity fragmentActivity = (FragmentActivity) snapshot;
                return ComponentActivity.b(fragmentActivity);
            }
        }
    }
}
