/*
 * A Callable that performs one lookup through the owner's dns field, so the lookup can run on an
 * executor; any exception it throws surfaces through the resulting Future.
 */
package app.tmdb;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;

public final class LookupCallable implements Callable<List<InetAddress>> {
    public final NamedDnsResolver owner;
    public final String host;

    public LookupCallable(NamedDnsResolver owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final List<InetAddress> call() throws Exception {
        return owner.dns.lookup(host);
    }
}
