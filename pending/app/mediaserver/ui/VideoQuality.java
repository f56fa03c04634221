/*
 * Holds a video stream's frame size and two dynamic-range flags and turns them into at most two
 * display labels, a resolution tier and a dynamic-range name. getLabels reduces the size to one
 * short-side value and tests it against fixed tiers from the highest down.
 * QualityResolutionComparator uses the same formula for sorting. Equality and hashing cover all
 * four fields, so instances behave as value keys in maps and sets.
 */
package app.mediaserver.ui;

import java.util.List;

import hashcode.BoolHashCombiner;
import app.compose.transition.HashUtil;
import screens.ContentType;
import app.util2.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

/**
 * Resolution and dynamic range of a video stream, with short display labels.
 * A width or height of {@code 0} or less gives no resolution label.
 */
public final class VideoQuality {
    public final int width;
    public final int height;
    public final boolean isHdr;
    /**
     * When true, this flag sets the dynamic-range label and the QualityComparator rank whatever
     * isHdr holds.
     */
    public final boolean isDolbyVision;

    public VideoQuality(int width, int height, boolean isHdr, boolean isDolbyVision) {
        this.width = width;
        this.height = height;
        this.isHdr = isHdr;
        this.isDolbyVision = isDolbyVision;
    }

    /** @return the resolution label, e.g. {@code "1080P"}, followed by the dynamic range label, if any. */
    public final List getLabels() {
        int w = this.width;
        int h = this.height;
        // Short side of the frame; for wide frames it is estimated from the long side at 16:9.
        Integer shortSide = w > 0 && h > 0
                ? Integer.valueOf(Math.max(Math.min(w, h), MathKt.roundToInt((double) Math.max(w, h) * 9.0D / 16.0D)))
                : null;

        // Tiers are tried from 4320 down and the first one matchesTier accepts wins. If none does,
        // or the size is unknown, the label stays null. Example: 1920x800 gives min 800 and
        // round(1920*9/16)=1080, so 1080 is the value tested.
        String heightLabel = null;
        if (shortSide != null) {
            int value = shortSide;

            heightLabel = ContentType.matchesTier(value, 4320) ? "8K"
                    : ContentType.matchesTier(value, 2160) ? "4K"
                      : ContentType.matchesTier(value, 1440) ? "2K"
                        : ContentType.matchesTier(value, 1080) ? "1080P"
                          : ContentType.matchesTier(value, 720) ? "720P"
                            : ContentType.matchesTier(value, 480) ? "480P"
                              : ContentType.matchesTier(value, 360) ? "360P"
                                : ContentType.matchesTier(value, 240) ? "240P"
                                  : null;
        }

        // listOfNotNull drops the null entries, so the list holds zero, one or two labels, with
        // resolution always before dynamic range. isDolbyVision is checked before isHdr.
        return CollectionsKt.listOfNotNull(new String[]{heightLabel, this.isDolbyVision ? "Dolby Vision" : (this.isHdr ? "HDR" : null)})
                ;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof VideoQuality))
            return false;
        VideoQuality otherQuality = (VideoQuality) other;

        if (this.width != otherQuality.width)
            return false;
        if (this.height != otherQuality.height)
            return false;
        if (this.isHdr != otherQuality.isHdr)
            return false;
        return this.isDolbyVision == otherQuality.isDolbyVision;
    }

    @Override
    public final int hashCode() {
        // Built only from the four fields equals compares, so equal instances get equal hashes.
        return Boolean.hashCode(this.isDolbyVision)
                + BoolHashCombiner.combine(
                        HashUtil.combineHash(this.height, Integer.hashCode(this.width) * 31, 31),
                        31, this.isHdr);
    }

    @Override
    public final String toString() {
        // The text starts with Quality(, not the class name. The last flag value and the closing
        // ")" are handed to StringUtils.appendWithFlag.
        StringBuilder sb = new StringBuilder("Quality(width=");

        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", isHdr=");
        sb.append(this.isHdr);
        sb.append(", isDolbyVision=");

        return StringUtils.appendWithFlag(sb, this.isDolbyVision, ")");
    }

}
