/*
 * Runs one of two semantics actions for a Compose modifier node, selected by kind. Kind 0 requests
 * autofill on the layout node that holds a text field semantics node and returns Unit. Any other
 * kind passes a text annotated string node to a static helper and returns true.
 */
package app.action;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SemanticsActionInvoker implements Function0 {
    public final int kind;
    public final Modifier.Node node;

    /**
     * The arguments come node first and kind second, the reverse of the kind-then-target
     * constructors in this package, so callers must keep this order.
     */
    public SemanticsActionInvoker(Modifier.Node node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                CoreTextFieldSemanticsModifierNode semanticsNode = (CoreTextFieldSemanticsModifierNode) node;
                LayoutNode layoutNode = DelegatableNodeKt.requireLayoutNode(semanticsNode);
                layoutNode.requestAutofill$ui_release();
                return Unit.INSTANCE;
            }

            default: {
                TextAnnotatedStringNode textNode = (TextAnnotatedStringNode) node;
                TextAnnotatedStringNode.c(textNode);
                return Boolean.TRUE;
            }
        }
    }
}
