/*
 * Orders VideoQuality values by an estimated line count, smallest first. A width or height of zero
 * or less counts as 0.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;

public final class QualityPixelComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        VideoQuality videoQuality = (VideoQuality) first;
        int width = videoQuality.width;
        int height;
        Integer lines = null;
        if (width <= 0 || (height = videoQuality.height) <= 0) {
            lines = null;
        } else {
            int min = Math.min(width, height);
            int currentWidth = videoQuality.width;
            int currentHeight = videoQuality.height;
            // The count is the larger of the short side and the long side scaled by 9/16, so wide
            // frames map to their 16:9 height: 1920x800 gives max(800, 1080) = 1080, and 1920x1080
            // also gives 1080.
            lines = Math.max(min, MathKt.roundToInt((Math.max(currentWidth, currentHeight) * 9.0d) / 16));
        }
        if (lines == null) {
            lines = 0;
        }
        int otherWidth = ((VideoQuality) second).width;
        int otherHeight;
        // The second value goes through the same formula inline. A 0x0 or negative size becomes
        // null and then 0, so it sorts before any real size.
        Integer otherLines = (otherWidth <= 0 || (otherHeight = ((VideoQuality) second).height) <= 0) ? null : Integer.valueOf(Math.max(Math.min(otherWidth, otherHeight), MathKt.roundToInt((Math.max(otherWidth, ((VideoQuality) second).height) * 9.0d) / 16)));
        return ComparisonsKt.compareValues(lines, otherLines != null ? otherLines : Integer.valueOf(0));
    }
}
