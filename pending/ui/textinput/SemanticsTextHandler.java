/*
 * Adapts CoreTextFieldSemanticsModifierNode.d to a Function1. It passes d the node captured at
 * construction with each AnnotatedString argument and returns whatever d returns; any other
 * argument type fails the cast.
 */
package ui.textinput;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class SemanticsTextHandler implements Function1 {
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsTextHandler(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, SemanticsPropertyReceiver receiver) {
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        return CoreTextFieldSemanticsModifierNode.d(this.node, (AnnotatedString) obj);
    }
}
