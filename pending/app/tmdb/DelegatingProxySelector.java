/*
 * A ProxySelector that defers every decision to whatever ProxySelector.getDefault() returns at
 * call time. A null, empty or failing answer from that default becomes a single NO_PROXY entry,
 * and any error thrown by the default's connectFailed is swallowed.
 */
package app.tmdb;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collection;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class DelegatingProxySelector extends ProxySelector {
    /**
     * A single shared instance; it holds no state, so one copy can serve every caller.
     */
    public static final DelegatingProxySelector INSTANCE = new DelegatingProxySelector();

    /** Always asks the current default selector; falls back to a direct connection. */
    @Override
    public final List<Proxy> select(URI uri) {
        if (uri == null) return CollectionsKt.listOf(Proxy.NO_PROXY);
        ProxySelector systemSelector = getDefault();
        // If this instance is itself the default, delegating would call back into this same select
        // forever, so it answers with a direct connection instead.
        if (systemSelector == null || systemSelector == this) return CollectionsKt.listOf(Proxy.NO_PROXY);
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Collection proxies = systemSelector.select(uri);
            // A null or empty list counts as no answer, so the result is never empty; for example,
            // an empty list from the default returns [NO_PROXY].
            List nonEmpty = (List) (((proxies == null) || proxies.isEmpty()) ? null : proxies);
            result = Result.constructor_impl(nonEmpty);
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(error));
        }
        // Any Throwable raised by the default selector, unchecked ones included, is recorded as a
        // failure here and also yields NO_PROXY.
        List<Proxy> selected = (List<Proxy>) ((result instanceof Result.Failure) ? null : result);
        return selected != null ? selected : CollectionsKt.listOf(Proxy.NO_PROXY);
    }

    /** Forwards the failure to the current default selector unless that is this instance. */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // Calls with missing arguments are dropped silently, as are calls made while this instance
        // is the default.
        if (uri == null || sa == null || ioe == null) return;
        ProxySelector systemSelector = getDefault();
        if (systemSelector == null || systemSelector == this) return;
        try {
            Result.Companion companion = Result.Companion;
            systemSelector.connectFailed(uri, sa, ioe);
            Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(error));
        }
    }
}
