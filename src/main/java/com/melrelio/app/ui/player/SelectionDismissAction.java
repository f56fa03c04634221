/*
 * Closes the engine selection when a selection dialog is dismissed, but only if that dialog is
 * still the activity's current selectionDialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionDismissAction implements Function0 {
    public final PlayerActivity activity;
    public final PlayerEngineSelectionDialog dialog;
    public final PlayerEngineSelection selection;

    public SelectionDismissAction(PlayerActivity playerActivity, PlayerEngineSelectionDialog playerEngineSelectionDialog, PlayerEngineSelection playerEngineSelection) {
        this.activity = playerActivity;
        this.dialog = playerEngineSelectionDialog;
        this.selection = playerEngineSelection;
    }

    @Override
    public final Object invoke() {
        // This is a reference comparison, so dismissing a dialog that was already replaced leaves
        // the newer one's selection open.
        if (this.activity.selectionDialog == this.dialog) {
            this.selection.close();
        }
        return Unit.INSTANCE;
    }
}
