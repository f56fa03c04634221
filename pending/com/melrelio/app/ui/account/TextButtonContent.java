/*
 * Composable body that draws a Material 3 text button with AccountComposables.ResetButton as its
 * content and a click handler that sets the captured MutableState to false through
 * MultiActionCallback kind 0. The handler is built on the first composition and kept in the
 * composer's remembered slot, so every recomposition reuses the same callback object.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonContent implements Function2 {
    /**
     * This flag is shared with whoever created this content, and that code sees the false value
     * the click writes.
     */
    public final MutableState state;

    public TextButtonContent(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl2 = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composerImpl2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composerImpl2.rememberedValue();
            // The empty sentinel marks the first composition at this position. The state is not
            // checked for change here, so a different state instance passed later would not
            // replace the cached callback.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new MultiActionCallback(0, this.state);
                composerImpl2.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, AccountComposables.ResetButton, composerImpl2, 805306374, 510);
        } else {
            // Taken when the change bits let the composer skip; the output from the previous pass
            // stays in place.
            composerImpl2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
