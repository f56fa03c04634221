/*
 * Always returns null, because the static read of InspectionTablesKt.a does not affect the result.
 */
package app.compose.inspection;

import androidx.compose.runtime.tooling.InspectionTablesKt;

import kotlin.jvm.functions.Function0;

public final class NullInspectionSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = InspectionTablesKt.a;
        return null;
    }
}
