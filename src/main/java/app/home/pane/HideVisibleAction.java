/*
 * Sets the captured visibility state to false when invoked, so any composable that reads the state
 * recomposes with false.
 */
package app.home.pane;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideVisibleAction implements Function0 {
    public final MutableState visibleState;

    public HideVisibleAction(MutableState visibleState) {
        this.visibleState = visibleState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.visibleState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
