/*
 * Returns a new snapshot int state starting at 0 on every call, so each caller gets an independent
 * counter.
 */
package app.home;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.jvm.functions.Function0;

public final class IntStateFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final MutableIntState invoke() {
        return SnapshotIntStateKt.mutableIntStateOf(0);
    }
}
