/*
 * A callback that sets a captured Compose MutableState to true each time it runs.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction implements Function0 {
    public final MutableState state;

    public SetTrueAction(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        Boolean bool = Boolean.TRUE;
        // Writing to the state lets any composable that reads it recompose. Repeated calls keep it
        // true.
        mutableState.setValue(bool);
        return Unit.INSTANCE;
    }
}
