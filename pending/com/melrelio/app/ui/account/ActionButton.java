/*
 * Button content lambda that draws a TextButton labelled with AccountComposables.SectionHeader,
 * whose click action is a VisibilityToggle built over the captured visibility state.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import ui.VisibilityToggle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButton implements Function2 {
    public final MutableState visibleState;

    public ActionButton(MutableState mutableState) {
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // Skipped when the low two bits of the flags report no change.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composerImpl.rememberedValue();
            // No keys are checked, so the toggle created on first composition is reused for the
            // life of this slot, even if a different state object is captured later.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new VisibilityToggle(1, visibleState);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ComposableLambdaImpl composableLambdaImpl = AccountComposables.SectionHeader;
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, composableLambdaImpl, composerImpl, 805306374, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
