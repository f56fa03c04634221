/*
 * Orders video qualities by resolution first, through the delegate, and breaks ties by
 * dynamic-range rank. The rank is 2 for Dolby Vision, 1 for HDR and 0 otherwise. A non-zero
 * delegate result is returned as is, so the flags matter only between equal resolutions.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FlagAwareComparator implements Comparator {
    public final ResolutionComparator $delegate;

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Integer rank;
        Integer otherRank;
        int result = this.$delegate.compare(first, second);
        if (result != 0) {
            return result;
        }
        // Dolby Vision is checked before HDR, so an item with both flags set still ranks 2.
        VideoQuality videoQuality = (VideoQuality) first;
        if (videoQuality.isDolbyVision) {
            rank = 2;
        } else {
            rank = 0;
            if (videoQuality.isHdr) {
                rank = 1;
            }
        }
        VideoQuality otherQuality = (VideoQuality) second;
        if (otherQuality.isDolbyVision) {
            otherRank = 2;
        } else {
            otherRank = 0;
            if (otherQuality.isHdr) {
                otherRank = 1;
            }
        }
        // Example: two 1080 items, one HDR and one Dolby Vision, give compareValues(1, 2), which
        // is negative. The Dolby Vision item therefore sorts after the HDR one in ascending order.
        return ComparisonsKt.compareValues(rank, otherRank);
    }

    public FlagAwareComparator(ResolutionComparator resolutionComparator) {
        this.$delegate = resolutionComparator;
    }
}
