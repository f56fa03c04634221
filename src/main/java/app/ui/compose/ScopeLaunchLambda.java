package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Starts a scan on click. Every invoke passes the same scope and the same three state holders to
 * startScan.
 */
public final class ScopeLaunchLambda implements Function0 {
    public final MutableState hasScanned;
    public final MutableState isScanning;
    public final CoroutineScope scope;
    public final MutableState value;

    public ScopeLaunchLambda(CoroutineScope scope, MutableState isScanning, MutableState hasScanned, MutableState value) {
        this.scope = scope;
        this.isScanning = isScanning;
        this.hasScanned = hasScanned;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ServerComposables.startScan(this.scope, this.isScanning, this.hasScanned, this.value);
        return Unit.INSTANCE;
    }
}
