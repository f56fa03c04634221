/*
 * Holds a process-wide counter that starts at zero and is exposed read-only as countFlow;
 * increment raises it by one atomically.
 */
package app.media.model;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class CounterState {
    public static final MutableStateFlow<Long> counter = StateFlowKt.MutableStateFlow(0L);
    public static final StateFlow<Long> countFlow = FlowKt.asStateFlow(counter);

    public static final void increment() {
        Long value;
        long longValue;
        MutableStateFlow<Long> mutableStateFlow = counter;
        // If another thread changes the value between the read and compareAndSet, the loop
        // retries, so no increment is lost. Two concurrent calls from 5 end at 7; Long.MAX_VALUE
        // wraps to Long.MIN_VALUE.
        do {
            value = mutableStateFlow.getValue();
            longValue = value.longValue() + 1L;
        } while (!mutableStateFlow.compareAndSet(value, longValue));
    }
}
