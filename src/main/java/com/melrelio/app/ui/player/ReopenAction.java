/*
 * Dismisses the activity's active dialog and then opens the resolution selection with true, where
 * KindedAction kind 0 passes false.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReopenAction implements Function0 {
    public final PlayerActivity this$0;

    public ReopenAction(PlayerActivity playerActivity) {
        this.this$0 = playerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerActivity playerActivity = this.this$0;
        playerActivity.dismissActiveDialog();
        playerActivity.showResolutionSelection(true);
        return Unit.INSTANCE;
    }
}
