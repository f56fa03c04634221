/*
 * Ranks VideoQuality objects in two steps. The injected resolution comparator decides first, and a
 * 0/1/2 dynamic-range rank only breaks its ties.
 */
package app.mediaserver.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders by resolution, then at equal resolution SDR < HDR < Dolby Vision. */
public final class QualityComparator implements Comparator {
    public final QualityResolutionComparator resolutionComparator;

    public QualityComparator(QualityResolutionComparator resolutionComparator) {
        this.resolutionComparator = resolutionComparator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int resolution = this.resolutionComparator.compare(o1, o2);
        if (resolution != 0)
            return resolution;
        else
            return ComparisonsKt.compareValues(dynamicRangeRank((VideoQuality) o1),
                    dynamicRangeRank((VideoQuality) o2));
    }

    private static int dynamicRangeRank(VideoQuality q) {
        // isDolbyVision outranks isHdr, so a stream with both flags ranks 2. Example: for two
        // streams that both score 1080, one HDR and one Dolby Vision, the ranks 1 and 2 put the
        // HDR one first.
        return q.isDolbyVision ? 2 : q.isHdr ? 1 : 0;
    }

}
