/*
 * Close callback for an engine download dialog that closes the engine selection only if the dialog
 * closing is still the activity's current one.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadDialogCloseAction implements Function0 {
    public final PlayerActivity activity;
    public final PlayerEngineDownloadDialog dialog;
    public final PlayerEngineSelection selection;

    public DownloadDialogCloseAction(PlayerActivity playerActivity, PlayerEngineDownloadDialog playerEngineDownloadDialog, PlayerEngineSelection playerEngineSelection) {
        this.activity = playerActivity;
        this.dialog = playerEngineDownloadDialog;
        this.selection = playerEngineSelection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This is a reference comparison: a dialog that has since been replaced in
        // activity.downloadDialog can close without closing the selection that now belongs to the
        // newer dialog.
        if (activity.downloadDialog == dialog) {
            selection.close();
        }
        return Unit.INSTANCE;
    }
}
