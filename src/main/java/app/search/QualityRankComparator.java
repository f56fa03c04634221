/*
 * Wraps QualityPixelComparator and, only when the line counts are equal, breaks the tie by dynamic
 * range.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class QualityRankComparator implements Comparator {
    public final QualityPixelComparator byPixels;

    public QualityRankComparator(QualityPixelComparator qualityPixelComparator) {
        this.byPixels = qualityPixelComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // A non-zero pixel result is returned as it is, so dynamic range never outranks
        // resolution.
        int compare = this.byPixels.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        // Ties: Dolby Vision ranks above HDR, HDR above neither.
        VideoQuality videoQuality = (VideoQuality) first;
        // Dolby Vision is checked first, so an entry with both flags set still gets 2. In
        // ascending order, 2 sorts after 1 and 0.
        int rank = videoQuality.isDolbyVision ? 2 : videoQuality.isHdr ? 1 : 0;
        VideoQuality videoQuality2 = (VideoQuality) second;
        return ComparisonsKt.compareValues(Integer.valueOf(rank), Integer.valueOf(videoQuality2.isDolbyVision ? 2 : videoQuality2.isHdr ? 1 : 0));
    }
}
