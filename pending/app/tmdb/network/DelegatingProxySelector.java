/*
 * ProxySelector that forwards each request to whatever ProxySelector.getDefault() returns at that
 * moment and falls back to a direct connection when there is no other selector or it fails. The
 * shared instance checks against itself so that, once installed as the default, it does not call
 * back into itself. Exceptions from the delegate are caught and wrapped in Kotlin Result values,
 * then dropped instead of rethrown.
 */
package app.tmdb.network;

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
    public static final DelegatingProxySelector instance = new DelegatingProxySelector();

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
        // The ProxySelector contract rejects null arguments, so such reports are dropped here
        // instead of being forwarded.
        if (uri == null || socketAddress == null || iOException == null) {
            return;
        }
        ProxySelector systemSelector = ProxySelector.getDefault();
        // When this selector is itself the default, forwarding would recurse without end.
        if (systemSelector == null || systemSelector == this) {
            return;
        }
        // The Result built here is never read; the try only absorbs whatever the delegate throws.
        try {
            Result.Companion companion = Result.Companion;
            systemSelector.connectFailed(uri, socketAddress, iOException);
            Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(th));
        }
    }

    @Override
    public final List select(URI uri) {
        if (uri == null) {
            // A null URI gets a direct connection rather than the IllegalArgumentException the
            // ProxySelector contract allows.
            return CollectionsKt.listOf(Proxy.NO_PROXY);
        }
        ProxySelector systemSelector = ProxySelector.getDefault();
        if (systemSelector == null || systemSelector == this) {
            return CollectionsKt.listOf(Proxy.NO_PROXY);
        }
        Object nonEmptyList;
        try {
            Result.Companion companion = Result.Companion;
            Collection selected = systemSelector.select(uri);
            // A null or empty answer is turned into null so the caller never receives an empty
            // proxy list.
            if (selected == null || selected.isEmpty()) {
                selected = null;
            }
            nonEmptyList = Result.constructor_impl(selected);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            nonEmptyList = Result.constructor_impl(ResultKt.createFailure(th));
        }
        // A failed Result maps to null too, so a throw and an empty answer both reach the NO_PROXY
        // fallback; for example a delegate returning an empty list yields a list holding only
        // Proxy.NO_PROXY.
        if (nonEmptyList instanceof Result.Failure) {
            nonEmptyList = null;
        }
        List list = (List) nonEmptyList;
        return list == null ? CollectionsKt.listOf(Proxy.NO_PROXY) : list;
    }
}
