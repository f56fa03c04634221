/*
 * Every written object is reported to the composition first, and then also collected into the
 * optional set, so one callback serves both purposes.
 */
package app.compose.callbacks;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.CompositionImpl;
import androidx.compose.runtime.ControlledComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1: вызывает {@code recordWriteOf(p0)} у composition и, если набор
 * задан, добавляет p0 в него.
 */
public final class WriteRecorder implements Function1<Object, Object> {
    public final ControlledComposition composition;
    public final MutableScatterSet writes;

    public WriteRecorder(ControlledComposition composition, MutableScatterSet writes) {
        this.composition = composition;
        this.writes = writes;
    }

    @Override
    public Object invoke(Object value) {
        ((CompositionImpl) composition).recordWriteOf(value);
        // A null set only skips the collecting. Adding an object already present leaves the set
        // unchanged.
        if (writes != null) {
            writes.add(value);
        }
        return Unit.INSTANCE;
    }
}
