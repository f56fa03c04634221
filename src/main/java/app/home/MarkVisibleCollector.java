/*
 * Sets the visibility state to true on every emission of a Unit flow; repeated emissions just
 * write true again.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MarkVisibleCollector implements FlowCollector {
    public final MutableState visibleState;

    public MarkVisibleCollector(MutableState mutableState) {
        this.visibleState = mutableState;
    }

    @Override
    public final Object emit(Object p0, Continuation p1) {
        // The value is only cast to Unit, so any other type throws ClassCastException.
        Unit unit = (Unit) p0;
        Boolean value = Boolean.TRUE;
        this.visibleState.setValue(value);
        return Unit.INSTANCE;
    }
}
