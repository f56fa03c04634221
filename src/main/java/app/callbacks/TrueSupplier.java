/*
 * A Function0 whose invoke always returns the boxed Boolean.TRUE.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
