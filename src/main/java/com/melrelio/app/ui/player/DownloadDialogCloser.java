/*
 * Closes the captured PlayerEngineSelection only while the activity's downloadDialog is still the
 * captured dialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadDialogCloser implements Function0 {
    public final PlayerActivity this$0;
    public final PlayerEngineDownloadDialog this$1;
    public final PlayerEngineSelection this$2;

    public DownloadDialogCloser(PlayerActivity playerActivity, PlayerEngineDownloadDialog playerEngineDownloadDialog, PlayerEngineSelection playerEngineSelection) {
        this.this$0 = playerActivity;
        this.this$1 = playerEngineDownloadDialog;
        this.this$2 = playerEngineSelection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This is a reference comparison. Once downloadDialog points to another dialog or is null,
        // a late call from the old dialog leaves the selection open.
        if (this.this$0.downloadDialog == this.this$1) {
            this.this$2.close();
        }
        return Unit.INSTANCE;
    }
}
