/*
 * Collects long values into the view model's cacheTtl, prefetching sections only when
 * notifyOnChange is set and the value differs. With cacheTtl at 60, emitting 60 does nothing,
 * while emitting 120 stores 120 and then prefetches.
 */
package app.home2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LongCollector implements FlowCollector {
    public final HomeViewModel2 viewModel;

    public LongCollector(HomeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    public final Object emit(Object value, Continuation continuation) {
        long longValue = ((Number) value).longValue();
        if (this.viewModel.notifyOnChange && longValue != this.viewModel.cacheTtl) {
            this.viewModel.cacheTtl = longValue;
            this.viewModel.prefetchSections();
        }
        return Unit.INSTANCE;
    }
}
