/*
 * Returns the JVM-wide default ProxySelector at each call, which may be null.
 */
package app.tmdb.network;

import java.net.ProxySelector;

import kotlin.jvm.functions.Function0;

public final class DefaultProxySelectorSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ProxySelector.getDefault();
    }
}
