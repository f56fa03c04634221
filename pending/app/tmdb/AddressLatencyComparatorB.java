/*
 * Sorts InetAddress values so that lower recorded latency comes first, looking up each address in
 * the owning resolver's latencies on every compare call.
 */
package app.tmdb;

import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AddressLatencyComparatorB implements Comparator {
    public final TmdbDohResolver owner;

    public AddressLatencyComparatorB(TmdbDohResolver tmdbDohResolver) {
        this.owner = tmdbDohResolver;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        InetAddress first = (InetAddress) obj;
        Long firstLatency = owner.latencies.latencyOf(first);
        InetAddress second = (InetAddress) obj2;
        // A null latency counts as smaller than any Long here, so addresses that were never
        // measured are placed first.
        return ComparisonsKt.compareValues(firstLatency, owner.latencies.latencyOf(second));
    }
}
