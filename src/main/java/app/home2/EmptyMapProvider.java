/*
 * Acts as a no-argument factory whose result is always an empty, read-only map.
 */
package app.home2;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/** Returns an empty map. */
public final class EmptyMapProvider implements Function0 {
    @Override
    public final Object invoke() {
        return MapsKt.emptyMap();
    }
}
