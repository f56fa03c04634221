/*
 * Each value the collected flow emits restarts the view model's live search. The value must be a
 * Number; its long form is read and then discarded.
 */
package app.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DurationFlowCollector implements FlowCollector {
    public final MediaSearchViewModel viewModel;

    public DurationFlowCollector(MediaSearchViewModel mediaSearchViewModel) {
        this.viewModel = mediaSearchViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Number) obj).longValue();

        viewModel.startLiveSearch();

        return Unit.INSTANCE;
    }
}
