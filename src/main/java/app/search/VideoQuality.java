/*
 * Value type for a video's pixel size and its HDR flags. It turns them into short display labels,
 * one for resolution class and one for dynamic range, and its equality and hashing cover all four
 * fields.
 */
package app.search;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import app.analytics.TextUtilsKt;
import app.compose.transition.HashUtil;
import app.util2.StringUtils;

public final class VideoQuality {
    public final int height;
    public final boolean isDolbyVision;
    public final boolean isHdr;
    public final int width;

    public VideoQuality(int width, int height, boolean isHdr, boolean isDolbyVision) {
        this.width = width;
        this.height = height;
        this.isHdr = isHdr;
        this.isDolbyVision = isDolbyVision;
    }

    public final List<String> getLabels() {
        String strGeneric8K;
        int width = this.width;
        Integer numValueOf = null;
        // A width or height of zero or less leaves no value, so no resolution label is produced.
        if (width > 0) {
            int height = this.height;
            if (height > 0) {
                // The effective height is the larger of the short side and the long side scaled to
                // 16:9. For example, 1920x800 gives max(800, round(1920*9/16) = 1080) = 1080, and
                // 1080x1920 also gives 1080.
                numValueOf = Integer.valueOf(Math.max(Math.min(width, height), MathKt.roundToInt((Math.max(width, height) * 9.0d) / 16.0d)));
            }
        }
        if (numValueOf != null) {
            int iIntValue = numValueOf.intValue();
            // Targets are tried from 4320 down to 240, and the first one for which isNearEnd holds
            // picks the label. If none holds, the resolution label stays null.
            if (TextUtilsKt.isNearEnd(iIntValue, 4320)) {
                strGeneric8K = "8K";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 2160)) {
                strGeneric8K = "4K";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 1440)) {
                strGeneric8K = "2K";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 1080)) {
                strGeneric8K = "1080P";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 720)) {
                strGeneric8K = "720P";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 480)) {
                strGeneric8K = "480P";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 360)) {
                strGeneric8K = "360P";
            } else if (TextUtilsKt.isNearEnd(iIntValue, 240)) {
                strGeneric8K = "240P";
            } else {
                strGeneric8K = null;
            }
        } else {
            strGeneric8K = null;
        }
        // listOfNotNull drops missing labels, giving zero to two entries. Dolby Vision wins over
        // HDR when both flags are set.
        return CollectionsKt.listOfNotNull(new String[]{strGeneric8K, this.isDolbyVision ? "Dolby Vision" : this.isHdr ? "HDR" : null});
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoQuality)) {
            return false;
        }
        VideoQuality videoQuality = (VideoQuality) obj;
        return this.width == videoQuality.width && this.height == videoQuality.height && this.isHdr == videoQuality.isHdr && this.isDolbyVision == videoQuality.isDolbyVision;
    }

    public final int hashCode() {
        // Depends only on the four fields that equals compares, so equal instances hash alike.
        return Boolean.hashCode(this.isDolbyVision) + HashUtil.combineHash(HashUtil.combineHash(this.height, Integer.hashCode(this.width) * 31, 31), Boolean.hashCode(this.isHdr), 31);
    }

    public final String toString() {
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
