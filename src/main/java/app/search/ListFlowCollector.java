/*
 * Restarts the view model's live search on every list the flow emits. The emitted value is cast to
 * List, so any other type fails, but its contents do not affect the call.
 */
package app.search;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListFlowCollector implements FlowCollector {
    public final MediaSearchViewModel viewModel;

    public ListFlowCollector(MediaSearchViewModel mediaSearchViewModel) {
        this.viewModel = mediaSearchViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        this.viewModel.startLiveSearch();
        return Unit.INSTANCE;
    }
}
