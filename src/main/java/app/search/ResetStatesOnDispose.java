/*
 * Disposal half of a DisposableEffect: when the effect leaves the composition, it writes false
 * into both captured MutableStates.
 */
package app.search;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ResetStatesOnDispose implements DisposableEffectResult {
    public final MutableState visibleState;
    public final MutableState expandedState;

    public ResetStatesOnDispose(MutableState mutableState, MutableState mutableState2) {
        this.visibleState = mutableState ;
        this.expandedState = mutableState2;
    }

    @Override
    public final void dispose() {
        Boolean falseValue = Boolean.FALSE;
        // Both states receive the same Boolean.FALSE, and the two writes do not depend on each
        // other's order.
        this.visibleState.setValue(falseValue);
        this.expandedState.setValue(falseValue);
    }
}
