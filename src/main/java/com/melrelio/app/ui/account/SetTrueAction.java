/*
 * Click callback that sets the captured Compose state to true each time it runs and returns Unit;
 * running it again leaves the state true.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction implements Function0 {
    public final MutableState visibleState;

    public SetTrueAction(MutableState mutableState) {
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        visibleState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
