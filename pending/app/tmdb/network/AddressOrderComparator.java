/*
 * Orders InetAddress values by the rank the owning EncryptedDns's ranker gives each one,
 * ascending, so sorting puts lower ranks first; any element that is not an InetAddress throws
 * ClassCastException.
 */
package app.tmdb.network;

import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AddressOrderComparator implements Comparator {

    public final EncryptedDns dns;

    public AddressOrderComparator(EncryptedDns encryptedDns) {
        this.dns = encryptedDns;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(this.dns.ranker.rankOf((InetAddress) obj), this.dns.ranker.rankOf((InetAddress) obj2));
    }
}
