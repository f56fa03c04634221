/*
 * A Function0 that reads ProxySelector.getDefault() on each invocation, so later changes to the
 * JVM-wide default are picked up.
 */
package app.tmdb;

import java.net.ProxySelector;

import kotlin.jvm.functions.Function0;

public final class DefaultProxySelectorProvider implements Function0 {
    public DefaultProxySelectorProvider() {
    }

    @Override
    public final Object invoke() {
        return ProxySelector.getDefault();
    }
}
