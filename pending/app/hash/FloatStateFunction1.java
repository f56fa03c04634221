/*
 * Function1 dispatching on kind: 0 unboxes a Boolean and hands it with the target
 * TextAnnotatedStringNode to a node helper, returning that helper's result. Any other kind writes
 * the incoming Float into a Compose snapshot float state and returns Unit.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatStateFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public FloatStateFunction1(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument fails here with NullPointerException during unboxing, as a null
                // Float does in the other branch.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return TextAnnotatedStringNode.b((TextAnnotatedStringNode) this.target, booleanValue);
            default:
                ((SnapshotMutableFloatStateImpl) this.target).setFloatValue(((Float) obj).floatValue());
                return Unit.INSTANCE;
        }
    }
}
