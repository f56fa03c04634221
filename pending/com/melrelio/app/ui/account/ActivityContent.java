/*
 * Compose content for MelreLioAccountActivity. When the composer runs it, the content remembers a
 * ChannelKeyListener built with id 2 and the activity, and passes it to AccountScreen as its
 * Function0 callback.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import storage.ChannelKeyListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityContent implements Function2 {
    public final MelreLioAccountActivity activity;

    public ActivityContent(MelreLioAccountActivity melreLioAccountActivity) {
        this.activity = melreLioAccountActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // Skipping is allowed only when the low two bits of the changed flags equal 2; otherwise
        // the screen is composed.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            MelreLioAccountActivity melreLioAccountActivity = this.activity;
            boolean changedInstance = composerImpl.changedInstance(melreLioAccountActivity);
            Object rememberedValue = composerImpl.rememberedValue();
            // The listener is rebuilt only when the activity instance changed or nothing is stored
            // yet, so AccountScreen gets the same callback across recompositions.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ChannelKeyListener(2, melreLioAccountActivity);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            AccountComposablesKt.AccountScreen((Function0) rememberedValue, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
