/*
 * Composable body that shows ComposeStateUtils.ActivityButton, with a click handler bound to the
 * hosting MelreLioAccountActivity. The handler is an ActivityRefresher of kind 2. It is cached in
 * the composer and rebuilt only when the activity instance changes.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import actions.ActivityRefresher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityCallbackContent implements Function2 {
    public final MelreLioAccountActivity activity;

    public ActivityCallbackContent(MelreLioAccountActivity melreLioAccountActivity) {
        this.activity = melreLioAccountActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        int i = MelreLioAccountActivity.stable;
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MelreLioAccountActivity melreLioAccountActivity = this.activity;
            boolean changedInstance = composerImpl.changedInstance(melreLioAccountActivity);
            Object rememberedValue = composerImpl.rememberedValue();
            // Rebuilds the handler on the first composition or when the activity differs by
            // identity. Without this, a cached handler would keep targeting the earlier activity
            // instance.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActivityRefresher(2, melreLioAccountActivity);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ComposeStateUtils.ActivityButton(0, composerImpl, (Function0) rememberedValue);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
