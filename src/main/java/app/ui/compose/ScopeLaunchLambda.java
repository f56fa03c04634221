/*
 * Packs a CoroutineScope and three MutableState holders so a click can start a scan through
 * ServerComposables.startScan. Every invoke calls startScan with the same scope and states and
 * returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeLaunchLambda implements Function0 {
    public final MutableState devices;
    public final MutableState isScanning;
    public final CoroutineScope scope;
    public final MutableState scanned;

    /**
     * The constructor order differs from the field order: scope, isScanning, devices, scanned,
     * which is also the order startScan receives them in.
     */
    public ScopeLaunchLambda(CoroutineScope scope, MutableState isScanning, MutableState devices, MutableState scanned) {
        this.scope = scope;
        this.isScanning = isScanning;
        this.devices = devices;
        this.scanned = scanned;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ServerComposables.startScan(this.scope, this.isScanning, this.devices, this.scanned);
        return Unit.INSTANCE;
    }
}
