/*
 * Supplier that returns Kotlin's empty map on each call.
 */
package app.panorama;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class EmptyMapSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MapsKt.emptyMap();
    }
}
