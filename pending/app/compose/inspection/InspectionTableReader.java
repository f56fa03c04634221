/*
 * A no-argument callback that reads one static field of the inspection tables class, ignores it,
 * and returns null.
 */
package app.compose.inspection;

import androidx.compose.runtime.tooling.InspectionTablesKt;

import kotlin.jvm.functions.Function0;

public final class InspectionTableReader implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int ignored = InspectionTablesKt.a;
        return null;
    }
}
