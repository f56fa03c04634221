/*
 * On dispose, ends selection mode: it empties the selected ids in place, sets selectionMode to
 * false, and then calls refreshSelectionState last so the refresh sees both changes.
 */
package app.home;

import androidx.compose.runtime.DisposableEffectResult;

public final class ControllerDisposer implements DisposableEffectResult {
    public final SelectionController controller;

    public ControllerDisposer(SelectionController selectionController) {
        this.controller = selectionController;
    }

    @Override
    public final void dispose() {
        SelectionController selectionController = this.controller;
        selectionController.getSelectedIds().clear();
        Boolean bool = Boolean.FALSE;
        selectionController.getSelectionMode().setValue(bool);
        selectionController.refreshSelectionState();
    }
}
