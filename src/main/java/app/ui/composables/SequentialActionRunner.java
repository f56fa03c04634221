/*
 * Combines two callbacks into one that runs first and then second and returns Unit. If first
 * throws, second does not run.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialActionRunner implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public SequentialActionRunner(Function0 first, Function0 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
