/*
 * Calls one static helper on the stored text field semantics node each time it is invoked. It has
 * no kind switch and always returns a boxed true.
 */
package app.action;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import kotlin.jvm.functions.Function0;

public final class SemanticsNodeInvoker implements Function0 {
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsNodeInvoker(CoreTextFieldSemanticsModifierNode node) {
        this.node = node;
    }

    @Override
    public Object invoke() {
        CoreTextFieldSemanticsModifierNode modifierNode = node;

        CoreTextFieldSemanticsModifierNode.k(modifierNode);
        return Boolean.TRUE;
    }
}
