/*
 * A Function0 that switches on kind. Kind 0 returns whatever WorkManagerImpl.a yields for the
 * target WorkManagerImpl. Any other kind passes a CoreTextFieldSemanticsModifierNode to its static
 * k and returns true.
 */
package app.db;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

public final class WorkManagerInvoker implements Function0 {
    public final int kind;
    /**
     * Cast inside invoke to the type its kind needs; a mismatch throws ClassCastException.
     */
    public final Object target;

    public WorkManagerInvoker(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WorkManagerImpl.a((WorkManagerImpl) this.target);
            default:
                CoreTextFieldSemanticsModifierNode node = (CoreTextFieldSemanticsModifierNode) this.target;
                CoreTextFieldSemanticsModifierNode.k(node);
                return true;
        }
    }
}
