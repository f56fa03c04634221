/*
 * Action that, with no enabled check, replaces the ServerAppearance in the shared MutableState
 * with a copy whose connection type is ConnectionType.STANDARD.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import app.media.ConnectionType;
import app.media.ServerAppearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final MutableState state;

    public ResetStateAction(MutableState state) {
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        // Storing a new copy through setValue, instead of changing the object already held, is
        // what lets readers of the state see the change.
        mutableState.setValue(ServerAppearance.copy((ServerAppearance) mutableState.getValue(), ConnectionType.STANDARD, null, null, null, 62));
        return Unit.INSTANCE;
    }
}
