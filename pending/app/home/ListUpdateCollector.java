/*
 * Flow collector tied to the home view model: each emitted list triggers refreshMarkedItems, but
 * only while the view model's localeEnabled flag is set.
 */
package app.home;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListUpdateCollector implements FlowCollector {
    public final HomePanoramaViewModel this$0;

    public ListUpdateCollector(HomePanoramaViewModel $receiver) {
        this.this$0 = $receiver;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation $completion) {
        // The cast requires each emission to be a List; any other type fails with
        // ClassCastException before the flag is checked.
        List list = (List) value;
        HomePanoramaViewModel homePanoramaViewModel = this.this$0;
        if (homePanoramaViewModel.localeEnabled) {
            homePanoramaViewModel.refreshMarkedItems();
        }
        return Unit.INSTANCE;
    }
}
