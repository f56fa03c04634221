/*
 * Returns a Boolean telling whether the event was handled. While enabledState is true, clearing
 * the selection takes priority, and MainScreen.focusTab runs only when clearSelection returns
 * false or there is no controller. While enabledState is false, focusTab's result is returned
 * directly.
 */
package app.player.ui;

import androidx.compose.runtime.MutableState;

import app.home.SelectionController;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SelectionChangedCheck implements Function0 {
    public final SelectionController selectionController;
    public final MutableState enabledState;
    public final List items;
    public final MutableState itemsState;

    public SelectionChangedCheck(SelectionController selectionController, MutableState enabledState, List items, MutableState itemsState) {
        this.selectionController = selectionController;
        this.enabledState = enabledState;
        this.items = items;
        this.itemsState = itemsState;
    }

    @Override
    public final Object invoke() {
        if ((Boolean) this.enabledState.getValue()) {
            SelectionController selectionController = this.selectionController;
            // A null controller counts as nothing cleared, so control falls through to focusTab.
            if (selectionController == null || !selectionController.clearSelection()) {
                if (!MainScreen.focusTab(this.items, this.itemsState)) {
                    return false;
                }
            }
            return true;
        }
        return MainScreen.focusTab(this.items, this.itemsState);
    }
}
