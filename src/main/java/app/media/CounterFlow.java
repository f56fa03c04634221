/*
 * Keeps a process-wide Long counter in a mutable state flow that starts at zero, exposes it
 * read-only, and lets callers raise it by one.
 */
package app.media;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class CounterFlow {
    public static final MutableStateFlow counter = StateFlowKt.MutableStateFlow(0L);
    public static final StateFlow counterState = FlowKt.asStateFlow(counter);

    public static void increment() {
        MutableStateFlow mutableStateFlow;
        Object value;
        // The loop retries compare-and-set until no other writer changed the value in between, so
        // concurrent increments are not lost; for example, 5 becomes 6.
        do {
            mutableStateFlow = counter;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, Long.valueOf(((Number) value).longValue() + 1)));
    }
}
