/*
 * Runs one of two resets picked by the branch number: branch 0 clears a MutableState to null, and
 * any other value asks a PanoramaViewModel to refresh with true.
 */
package app.ui.composables;

import androidx.compose.runtime.MutableState;

import app.feed.PanoramaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int branch;
    public final Object target;

    public StateResetAction(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // target must be the type this branch casts to, or invoke throws ClassCastException.
        switch (this.branch) {
            case 0:
                ((MutableState) target).setValue(null);
                return Unit.INSTANCE;
            default:
                ((PanoramaViewModel) target).refresh(true);
                return Unit.INSTANCE;
        }
    }
}
