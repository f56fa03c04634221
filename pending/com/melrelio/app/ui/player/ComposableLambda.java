/*
 * Wraps one of two composable bodies behind a single Function2 that takes a Composer and a
 * changed-flags Integer; the constructor chosen sets kind and payload. Kind 0 draws a
 * PlayerOverlayView's controls unless the composer lets it skip, and kind 1 renders a dialog title
 * from the stored string.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home.DialogTitleComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final int kind;
    public final Object payload;

    public ComposableLambda(PlayerOverlayView playerOverlayView) {
        this.kind = 0;
        this.payload = playerOverlayView;
    }

    /**
     * The int argument is not stored, and any call to this constructor gives kind 1.
     */
    public ComposableLambda(String str, int i) {
        this.kind = 1;
        this.payload = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composerImpl = (Composer) composer;
        Integer num = (Integer) changed;
        switch (kind) {
            case 0:
                int intValue = num;
                // Example: changed 2 gives (2 & 3) == 2, which passes false so the body may be
                // skipped; changed 0 or 3 passes true.
                if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ((PlayerOverlayView) payload).drawControls(0, composerImpl);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Kind 1 ignores the incoming changed value and always passes flags freshly built
                // from 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DialogTitleComposable.DialogTitle((String) payload, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;

        }
    }
}
