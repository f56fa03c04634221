/*
 * Composable body that draws a Material 3 text button with AccountComposables.SubmitButton as its
 * content and the caller's onClick as its handler. The handler is supplied from outside, so unlike
 * TextButtonContent it needs no remembered value.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonWrapper implements Function2 {
    public final Function0 $onClick;

    public TextButtonWrapper(Function0 function0) {
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            ComposableLambdaImpl composableLambdaImpl = AccountComposables.SubmitButton;
            ButtonKt.TextButton(this.$onClick, null, false, null, null, null, composableLambdaImpl, composer, 805306368, 510);
        } else {
            // Skipped when the change bits let the composer keep the previous output.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
