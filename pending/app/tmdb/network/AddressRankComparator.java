/*
 * Sorts InetAddress values by ascending rank from the EncryptedDns ranker; the ranks are looked up
 * again on every comparison, and a non-InetAddress element fails the cast.
 */
package app.tmdb.network;

import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AddressRankComparator implements Comparator {

    public final EncryptedDns dns;

    public AddressRankComparator(EncryptedDns encryptedDns) {
        this.dns = encryptedDns;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(this.dns.ranker.rankOf((InetAddress) obj), this.dns.ranker.rankOf((InetAddress) obj2));
    }
}
