/*
 * Closes the captured PlayerEngineSelection only if the activity's selectionDialog is still the
 * captured dialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionDialogCloser implements Function0 {
    public final PlayerActivity this$0;
    public final PlayerEngineSelectionDialog this$1;
    public final PlayerEngineSelection this$2;

    public SelectionDialogCloser(PlayerActivity playerActivity, PlayerEngineSelectionDialog playerEngineSelectionDialog, PlayerEngineSelection playerEngineSelection) {
        this.this$0 = playerActivity;
        this.this$1 = playerEngineSelectionDialog;
        this.this$2 = playerEngineSelection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The reference check stops a callback from a dialog that has already been replaced or
        // cleared from closing the selection.
        if (this.this$0.selectionDialog == this.this$1) {
            this.this$2.close();
        }
        return Unit.INSTANCE;
    }
}
