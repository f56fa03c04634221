/*
 * Click action that acts only if enabled was true at construction. It then replaces the
 * ServerAppearance held in the shared MutableState with a copy whose connection type is
 * ConnectionType.IMAGE; otherwise it does nothing.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import app.media.ConnectionType;
import app.media.ServerAppearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageSelectAction implements Function0 {
    public final boolean enabled;
    public final MutableState state;

    public ImageSelectAction(MutableState state, boolean enabled) {
        this.enabled = enabled;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.enabled) {
            MutableState mutableState = this.state;
            // A new copy is stored through setValue, rather than the old object being changed, so
            // readers of the state see a new value.
            mutableState.setValue(ServerAppearance.copy((ServerAppearance) mutableState.getValue(), ConnectionType.IMAGE, null, null, null, 62));
        }
        return Unit.INSTANCE;
    }
}
