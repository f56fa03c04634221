/*
 * Turns a boolean into an action chosen by classId. With 0, a true value calls scrollTo(1) on a
 * PageScrollController. Any other id hands the target and the value to TextAnnotatedStringNode.b
 * and returns its result.
 */
package app.ui.compose;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaggedCallback implements Function1 {
    public final int classId;
    public final Object target;

    public TaggedCallback(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                // A false value does nothing, and the branch still returns Unit.
                if (booleanValue) {
                    ((PageScrollController) this.target).scrollTo(1);
                }
                return Unit.INSTANCE;
            default:
                return TextAnnotatedStringNode.b((TextAnnotatedStringNode) this.target, booleanValue);
        }
    }
}
