/*
 * Function1 adapter that reports state reads to a composition: each invoke hands its argument to
 * CompositionImpl.recordReadOf and returns Unit.
 */
package app.ui.lambdas;

import androidx.compose.runtime.CompositionImpl;
import androidx.compose.runtime.ControlledComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompositionReadRecorder implements Function1 {
    public final ControlledComposition composition;

    public CompositionReadRecorder(ControlledComposition composition) {
        this.composition = composition;
    }

    /**
     * The composition must be a CompositionImpl; any other ControlledComposition makes the cast
     * throw ClassCastException.
     */
    @Override
    public final Object invoke (Object state) {
        ((CompositionImpl)this.composition).recordReadOf(state);
        return Unit.INSTANCE;
    }
}
