/*
 * Dispatches on classId. With 0, it takes an IntSize and stores its height into a mutable int
 * state. Any other id passes the target node and a List to TextStringSimpleNode.d and returns what
 * that call returns.
 */
package app.ui.compose;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaggedCallbackB implements Function1 {
    public final int classId;
    public final Object target;

    public TaggedCallbackB(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must have the type its branch expects; a value meant for the other branch
        // fails its cast with ClassCastException.
        switch (this.classId) {
            case 0:
                // lower 32 bits of the packed size hold the height
                int i = (int) (((IntSize) obj).getPackedValue() & 4294967295L);
                ((SnapshotMutableIntStateImpl) this.target).setIntValue(i);
                return Unit.INSTANCE;
            default:
                return TextStringSimpleNode.d((TextStringSimpleNode) this.target, (List) obj);
        }
    }
}
