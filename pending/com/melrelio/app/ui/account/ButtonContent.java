/*
 * Button content lambda that, unless Compose skips it, draws a Material 3 TextButton that runs the
 * captured callback on click and uses AccountComposables.DeleteButton as its label.
 */
package com.melrelio.app.ui.account;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final Function0 options;

    public ButtonContent(Function0 options) {
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // The changed argument is false only when the low two bits are 2 (flags 2 gives false,
        // flags 3 gives true); when shouldExecute declines, skipToGroupEnd keeps the group
        // structure intact.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            ComposableLambdaImpl composableLambda = AccountComposables.DeleteButton;
            ButtonKt.TextButton(options, null, false, null, null, null, composableLambda, composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
