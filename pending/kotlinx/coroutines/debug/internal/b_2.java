/*
 * Kotlin function object that passes both arguments unchanged to the static ConcurrentWeakMap.b
 * and returns its result.
 */
package kotlinx.coroutines.debug.internal;

import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
    public b_2() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ConcurrentWeakMap.b(obj, obj2);
    }
}
