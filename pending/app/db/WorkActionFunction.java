/*
 * A Function0 whose behaviour depends on an integer kind fixed at construction. The target is cast
 * to whatever type that kind expects. Kind 0 passes a WorkContinuationImpl to
 * EnqueueRunnable.enqueue, and kind 1 checks that a coroutine context is still active. Every other
 * kind passes a CoreTextFieldSemanticsModifierNode to its static f.
 */
package app.db;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.utils.EnqueueRunnable;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

public final class WorkActionFunction implements Function0 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 goes to the default branch.
     */
    public final int kind;
    /**
     * Must be of the type the chosen kind casts to, or invoke throws ClassCastException.
     */
    public final Object target;

    public WorkActionFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WorkContinuationImpl from = (WorkContinuationImpl) this.target;
                EnqueueRunnable.enqueue(from);
                return Unit.INSTANCE;
            case 1:
                // ensureActive throws CancellationException when the job in this context is
                // cancelled or completed, so invoke then ends without returning.
                JobKt.ensureActive((CoroutineContext) this.target);
                return Unit.INSTANCE;
            default:
                CoreTextFieldSemanticsModifierNode node = (CoreTextFieldSemanticsModifierNode) this.target;
                CoreTextFieldSemanticsModifierNode.f(node);
                // Returns Boolean true rather than Unit, unlike the other two branches.
                return true;
        }
    }
}
