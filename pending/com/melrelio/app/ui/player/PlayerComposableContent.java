/*
 * Runs EpisodeListDialog's Content inside composition, unless the composer lets this group be
 * skipped.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerComposableContent implements Function2 {
    public final EpisodeListDialog this$0;

    public PlayerComposableContent(EpisodeListDialog $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Object invoke(Object obj, Object changedArg) {
        Composer composer = (Composer) obj;
        int changed = (Integer) changedArg;
        // When the low two bits of changed equal 2 (for example 2, but not 3), the content may be
        // skipped. In that case skipToGroupEnd keeps the composer in step.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            this.this$0.Content(0, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
