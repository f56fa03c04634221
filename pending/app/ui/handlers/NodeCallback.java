/*
 * Holds two one-argument callbacks selected by branch. Branch 0 forwards a Boolean with the
 * captured node to TextAnnotatedStringNode.b and returns its result. Any other value stores the
 * received List in a MutableState.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NodeCallback implements Function1 {
    public final int branch;
    public final Object target;

    public NodeCallback(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.branch) {
            case 0:
                // Unboxing here means a null value throws NullPointerException.
                boolean booleanValue = ((Boolean) value);
                return TextAnnotatedStringNode.b((TextAnnotatedStringNode) target, booleanValue);
            default:
                List list = (List) value;
                MutableState state = (MutableState) target;
                // A null state turns this into a no-op that still returns Unit.
                if (state != null) {
                    state.setValue(list);
                }
                return Unit.INSTANCE;
        }
    }
}
