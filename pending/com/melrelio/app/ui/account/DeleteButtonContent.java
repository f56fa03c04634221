/*
 * Composable content lambda that shows a text button whose click action is a ReleaseOrLaunchAction
 * of kind 1 over the $showDeleteConfirmation state, with the fixed label lambda contentLambdaA.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.data.detail.ReleaseOrLaunchAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeleteButtonContent implements Function2 {
    public final MutableState $showDeleteConfirmation$delegate;

    public DeleteButtonContent(MutableState mutableState) {
        this.$showDeleteConfirmation$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composer.rememberedValue();
            // The action has no keys, so it is built only on first composition and the same
            // instance is passed on every later pass.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ReleaseOrLaunchAction(1, this.$showDeleteConfirmation$delegate);
                composer.updateRememberedValue(rememberedValue);
            }
            // The label is read from a static field, so the same lambda instance goes to the
            // button on every pass and nothing is allocated for it here.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, ComposableLambdaHolder.contentLambdaA, composer, 805306374, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
