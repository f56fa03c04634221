/*
 * On invoke, either sets a shared MutableState to true or runs a fallback callback, chosen by a
 * boolean fixed at construction. Exactly one of the two happens on each call.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalDismissAction implements Function0 {
    public final boolean condition;
    public final Function0 fallback;
    public final MutableState flag;

    public ConditionalDismissAction(
            boolean condition,
            Function0 fallback,
            MutableState flag
    ) {
        this.condition = condition;
        this.fallback = fallback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        // The choice is made from the captured field, not from the state's current value.
        boolean enabled = this.condition;

        // When true, only the state is written and the fallback never runs.
        if (enabled) {
            Boolean markDone = Boolean.TRUE;
            MutableState handler = this.flag;
            handler.setValue(markDone);
        } else {
            // When false, the state is left as it is and only the fallback runs.
            Function0 altCallback = this.fallback;
            altCallback.invoke();
        }

        return Unit.INSTANCE;
    }
}
