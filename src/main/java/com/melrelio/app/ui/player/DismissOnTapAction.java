/*
 * Dismisses the EpisodeListDialog on a tap. The tap Offset is ignored, so a tap anywhere this
 * handler is attached closes the dialog.
 */
package com.melrelio.app.ui.player;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DismissOnTapAction implements Function1<Offset, Unit> {
    public final EpisodeListDialog this$0;

    public DismissOnTapAction(EpisodeListDialog $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Unit invoke(Offset it) {
        this.this$0.dismiss();
        return Unit.INSTANCE;
    }
}
