/*
 * One Function0 whose behaviour depends on kind: kind 0 reads InspectionTablesKt.a and returns
 * null, and any other kind returns DebugProbesImpl.a().
 */
package util;

import androidx.compose.runtime.tooling.InspectionTablesKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class InspectionOrDebugProbes implements Function0 {
    public final int kind;

    public InspectionOrDebugProbes(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The value read is not used; this case always returns null.
                int value = InspectionTablesKt.a;
                return null;
            default:
                return DebugProbesImpl.a();
        }
    }
}
