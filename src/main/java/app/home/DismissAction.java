/*
 * Sets the visibility state to false, then clears the selection through the controller, and
 * returns Unit.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final SelectionController controller;
    public final MutableState visibleState;

    public DismissAction(SelectionController selectionController, MutableState mutableState) {
        this.controller = selectionController;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Visibility is turned off before clearSelection runs, so the selection is emptied after
        // the view is already marked hidden.
        this.visibleState.setValue(Boolean.FALSE);
        this.controller.clearSelection();
        return Unit.INSTANCE;
    }
}
