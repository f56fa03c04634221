/*
 * Closes the engine selection when a download dialog is dismissed, but only if that dialog is
 * still the activity's current downloadDialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadDismissAction implements Function0 {
    public final PlayerActivity activity;
    public final PlayerEngineDownloadDialog dialog;
    public final PlayerEngineSelection selection;

    public DownloadDismissAction(PlayerActivity playerActivity, PlayerEngineDownloadDialog playerEngineDownloadDialog, PlayerEngineSelection playerEngineSelection) {
        this.activity = playerActivity;
        this.dialog = playerEngineDownloadDialog;
        this.selection = playerEngineSelection;
    }

    @Override
    public final Object invoke() {
        // This is a reference comparison, so dismissing an older dialog that was replaced does
        // nothing to a newer flow.
        if (this.activity.downloadDialog == this.dialog) {
            this.selection.close();
        }
        return Unit.INSTANCE;
    }
}
