/*
 * Stateless no-argument function returning null on every call, shared through INSTANCE.
 */
package app.iptv.ui;

import kotlin.jvm.functions.Function0;

public final class NullProvider implements Function0 {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public final Object invoke() {
        return null;
    }
}
