/*
 * Stateless Function0 that returns null on every call, shared through INSTANCE.
 */
package app.iptv.ui;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return null;
    }
}
