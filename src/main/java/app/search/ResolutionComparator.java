/*
 * Orders video qualities by an effective resolution computed for each side of the comparison. An
 * item whose width or height is zero or negative counts as 0, so unknown sizes sort before every
 * real size.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;

public final class ResolutionComparator implements Comparator {
    // Effective resolution: the short side, or the long side scaled to 16:9 when that is larger
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer firstSize;
        Integer secondSizeOrZero;
        VideoQuality videoQuality = (VideoQuality) obj;
        int width = videoQuality.width;
        Integer secondSize = null;
        if (width <= 0 || videoQuality.height <= 0) {
            firstSize = null;
        } else {
            // Example: 1920x800 gives min 800 and round(1920 * 9 / 16) = 1080, so 1080. A
            // 1440x1080 frame gives max(1080, 810) = 1080. Portrait 1080x1920 also gives 1080,
            // because min and max ignore orientation.
            firstSize = Integer.valueOf(Math.max(Math.min(width, videoQuality.height), MathKt.roundToInt((Math.max(width, videoQuality.height) * 9.0d) / 16)));
        }
        if (firstSize == null) {
            firstSize = 0;
        }
        VideoQuality otherQuality = (VideoQuality) obj2;
        int otherWidth = otherQuality.width;
        if (otherWidth > 0) {
            int otherHeight = otherQuality.height;
            if (otherHeight > 0) {
                secondSize = Integer.valueOf(Math.max(Math.min(otherWidth, otherHeight), MathKt.roundToInt((Math.max(otherWidth, otherHeight) * 9.0d) / 16)));
            }
        }
        if (secondSize == null) {
            secondSizeOrZero = 0;
        } else {
            secondSizeOrZero = secondSize;
        }
        // Both sizes are non-null by this point, so compareValues reduces to plain integer
        // ordering.
        return ComparisonsKt.compareValues(firstSize, secondSizeOrZero);
    }
}
