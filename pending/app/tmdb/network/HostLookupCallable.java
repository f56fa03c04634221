/*
 * Runs one blocking lookup of host through the NamedResolver's dns on an executor thread; the
 * addresses, or the thrown exception wrapped by the Future, come back to whoever waits on it.
 */
package app.tmdb.network;

import java.util.concurrent.Callable;

public final class HostLookupCallable implements Callable {

    public final NamedResolver resolver;

    public final String host;

    public HostLookupCallable(NamedResolver namedResolver, String host) {
        this.resolver = namedResolver;
        this.host = host;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NamedResolver namedResolver = this.resolver;
        String host = this.host;
        return namedResolver.dns.lookup(host);
    }
}
