/*
 * Collects long values into the view model's refreshIntervalMillis and refreshes marked items when
 * the value actually changes while localeEnabled is set.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LongValueCollector implements FlowCollector {
    public final HomePanoramaViewModel this$0;

    public LongValueCollector(HomePanoramaViewModel $receiver) {
        this.this$0 = $receiver;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation $completion) {
        long it = ((Number) value).longValue();
        // Emitting 30000 twice refreshes only once. While localeEnabled is false nothing is
        // stored, so each value emitted after enabling is compared with the interval last stored.
        if (this.this$0.localeEnabled && it != this.this$0.refreshIntervalMillis) {
            HomePanoramaViewModel viewModel = this.this$0;
            viewModel.refreshIntervalMillis = it;
            viewModel.refreshMarkedItems();
        }
        return Unit.INSTANCE;
    }
}
