/*
 * Flow collector that reads each emitted value as a long timestamp. While cacheHolder is active,
 * it stores the value and calls refresh only when the value differs from the timestamp stored
 * last.
 */
package app.feed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TimestampCollector implements FlowCollector {
    public final CacheHolder cacheHolder;

    public TimestampCollector(final CacheHolder cacheHolder) {
        this.cacheHolder = cacheHolder;
    }

    public final Object emit(Object p0, Continuation continuation) {
        long longValue = ((Number)p0).longValue();
        CacheHolder cacheHolder = this.cacheHolder;
        // Repeated values cause no refresh, and values that arrive while inactive are not stored.
        // After reactivation, a value equal to the old timestamp still causes no refresh.
        if (cacheHolder.active && longValue != cacheHolder.timestamp) {
            cacheHolder.timestamp = longValue;
            cacheHolder.refresh();
        }
        return Unit.INSTANCE;
    }
}
