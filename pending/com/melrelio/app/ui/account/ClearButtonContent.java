/*
 * Compose content that draws a Material3 TextButton. Its label content is
 * AccountComposables.lambda3, and its click callback is a DragStartListener with id 0 bound to
 * accountState.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClearButtonContent implements Function2 {
    public final MutableState accountState;

    public ClearButtonContent(MutableState mutableState) {
        this.accountState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composerImpl.rememberedValue();
            // Only the empty sentinel triggers creation, so the callback is built on the first
            // composition and reused afterwards. Because accountState is final, there is nothing
            // else to key on.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DragStartListener(0, this.accountState);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // Nulls and false fill the optional button parameters, and the last two integers are
            // passed straight to TextButton.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, AccountComposables.lambda3, composerImpl, 805306374, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
