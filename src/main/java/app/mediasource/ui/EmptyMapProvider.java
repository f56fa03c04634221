/*
 * Stateless Function0 whose invoke returns Kotlin's empty read-only map on every call.
 */
package app.mediasource.ui;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class EmptyMapProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MapsKt.emptyMap();
    }
}
