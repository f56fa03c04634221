/*
 * Function1 dispatching on kind: 0 passes a TextStringSimpleNode target and a List argument to a
 * node helper and returns that result, and any other kind sets a Compose snapshot float state from
 * a Float argument and returns Unit.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextNodeFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public TextNodeFunction1(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TextStringSimpleNode.d((TextStringSimpleNode) this.target, (List) obj);
            default:
                ((SnapshotMutableFloatStateImpl) this.target).setFloatValue(((Float) obj).floatValue());
                return Unit.INSTANCE;
        }
    }
}
