/*
 * Runs first and then second on each call, keeping that order, and returns Unit.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialActionRunner implements Function0 {
    public final Function0 first;
    public final Function0 second;

    public SequentialActionRunner(Function0 first, Function0 second) {
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
