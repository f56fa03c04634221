/*
 * Flow collector that, for each Unit emitted, calls MainScreen.focusTab with the captured list and
 * selection state and drops its return value. Emit returns Unit without suspending.
 */
package app.player.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListFlowCollector implements FlowCollector {
    public final List items;
    public final MutableState selectionState;

    public ListFlowCollector(List list, MutableState mutableState) {
         this.items = list;
         this.selectionState = mutableState;
    }

    public final Object emit(Object obj, Continuation continuation) {
        Unit value = (Unit)obj;
        MainScreen.focusTab(this.items, this.selectionState);
        return Unit.INSTANCE;
    }
}
