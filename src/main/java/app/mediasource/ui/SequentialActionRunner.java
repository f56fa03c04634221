package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs first, then second. If first throws, second does not run.
 */
public final class SequentialActionRunner implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public SequentialActionRunner(Function0 function0, Function0 function02) {
        this.first = function0;
        this.second = function02;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
