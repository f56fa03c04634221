/*
 * Collects a flow of Unit signals and, on each emission, calls MainScreenKt.scrollToTopIfNeeded
 * with the stored list state, coroutine scope and pending-state holder.
 */
package app.home;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollToTopCollector implements FlowCollector {
    public final LazyListState listState;
    public final CoroutineScope scope;
    public final MutableState pendingState;

    public ScrollToTopCollector(LazyListState lazyListState, CoroutineScope coroutineScope, MutableState mutableState) {
        this.listState = lazyListState;
        this.scope = coroutineScope;
        this.pendingState = mutableState;
    }

    @Override
    public final Object emit(Object p0, Continuation p1) {
        Unit unit = (Unit) p0;
        LazyListState listState = this.listState;
        CoroutineScope scope = this.scope;
        MutableState pendingState = this.pendingState;
        MainScreenKt.scrollToTopIfNeeded(listState, scope, pendingState);
        return Unit.INSTANCE;
    }
}
