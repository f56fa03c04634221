/*
 * A no-argument callback whose invoke reads one static field of the composition error context
 * class, discards it, and returns null.
 */
package app.compose.inspection;

import androidx.compose.runtime.tooling.CompositionErrorContextKt;

import kotlin.jvm.functions.Function0;

public final class CompositionErrorKeyReader implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int ignored = CompositionErrorContextKt.a;
        return null;
    }
}
