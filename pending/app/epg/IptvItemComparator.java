/*
 * Comparator that orders channel hits by the wrapped HitSortBase first and, only when that gives a
 * tie, puts hits whose channel has a favoriteAt ahead of those without one.
 */
package app.epg;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IptvItemComparator implements Comparator {
	public final HitSortBase delegate;

	public IptvItemComparator(HitSortBase delegate) {
		this.delegate = delegate;
	}

	@Override
	public final int compare(Object a, Object b) {
		int base = delegate.compare(a, b);
		if (base != 0) {
			return base;
		} else {
			// A set favoriteAt maps to 0 and null maps to 1, so the favorite sorts first.
			return ComparisonsKt.compareValues(((ChannelHit)a).channel.favoriteAt != null ? Integer.valueOf(0) : Integer.valueOf(1), ((ChannelHit)b)
					.channel.favoriteAt != null ? Integer.valueOf(0) : Integer.valueOf(1));
		}
	}
}
