/*
 * Close callback for an engine selection dialog that closes the engine selection only if the
 * dialog closing is still the activity's current one.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionDialogCloseAction implements Function0 {
    public final PlayerActivity activity;
    public final PlayerEngineSelectionDialog dialog;
    public final PlayerEngineSelection selection;

    public SelectionDialogCloseAction(PlayerActivity playerActivity, PlayerEngineSelectionDialog playerEngineSelectionDialog, PlayerEngineSelection playerEngineSelection) {
        this.activity = playerActivity;
        this.dialog = playerEngineSelectionDialog;
        this.selection = playerEngineSelection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A reference comparison, so a dialog already replaced in activity.selectionDialog can
        // close later without closing the selection that belongs to the newer dialog.
        if (activity.selectionDialog == dialog) {
            selection.close();
        }
        return Unit.INSTANCE;
    }
}
