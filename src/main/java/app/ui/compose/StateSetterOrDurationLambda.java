/*
 * Chooses by kind between two actions. Kind 0 sets a stored MutableState to true and returns Unit.
 * Other kinds read the animation duration scale from a stored CoroutineScope's context and return
 * it boxed.
 */
package app.ui.compose;

import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class StateSetterOrDurationLambda implements Function0 {

    public final int kind;
    public final Object target;

    public StateSetterOrDurationLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                break;
            default:
                // Non-zero kinds need a CoroutineScope target; any other object makes the cast
                // fail.
                return SuspendAnimationKt.getDurationScale(((CoroutineScope) this.target).getCoroutineContext());
        }
        return Unit.INSTANCE;
    }
}
