/*
 * Sorts VideoQuality objects by a single resolution score, lowest first. QualityComparator builds
 * on it and breaks its ties by dynamic range.
 */
package app.mediaserver.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;

/**
 * Orders qualities from lowest to highest resolution.
 *
 * <p>The score is the frame's short side, or the long side scaled to 16:9 when that is larger,
 * so wide or portrait frames rank like a 16:9 frame of the same long side. Qualities without a
 * known size score {@code 0}.
 */
public final class QualityResolutionComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(resolutionScore((VideoQuality) o1),
                resolutionScore((VideoQuality) o2));
    }

    private static int resolutionScore(VideoQuality q) {
        Integer score = getScore(q);

        // Unknown sizes map to 0, which places them before every quality that has a size.
        return score == null ? 0 : score;
    }

    private static Integer getScore(VideoQuality q) {
        // Example: 1280x720 scores max(720, 720)=720 and 720x1280 scores the same, so orientation
        // never changes the order.
        return q.width > 0 && q.height > 0 ? Integer.valueOf(
                Math.max(Math.min(q.width, q.height),
                        MathKt.roundToInt((double) Math.max(q.width, q.height) * 9.0D / 16.0D)))
                : null;
    }

}
