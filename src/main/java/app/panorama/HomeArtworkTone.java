/*
 * Immutable hue and saturation pair, each stored as a fraction, that turns into an Android color
 * int through HSV. equals and hashCode compare both fields with Float semantics.
 */
package app.panorama;

import android.graphics.Color;

public final class HomeArtworkTone {
    /**
     * Fallback tone with hue 0.6 and saturation 0.3.
     */
    public static final HomeArtworkTone Default = new HomeArtworkTone(0.6F, 0.3F);
    public final float hue;
    public final float saturation;

    public HomeArtworkTone(float hue, float saturation) {
        this.hue = hue;
        this.saturation = saturation;
    }

    public final int toColor(float saturationScale, float maximumSaturation, float value) {
        // The hue fraction is scaled to degrees, and saturation is scaled and then capped. For
        // Default with a scale of 2 and a cap of 0.5, the result is 216 degrees and min(0.6, 0.5)
        // = 0.5, and value is passed through unchanged.
        return Color.HSVToColor(new float[]{hue * 360.0F, Math.min(saturation * saturationScale, maximumSaturation), value});
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeArtworkTone)) {
            return false;
        }
        HomeArtworkTone other = (HomeArtworkTone) o;
        float otherHue = other.hue;
        if (Float.compare(hue, otherHue) != 0) {
            return false;
        }
        // Float.compare makes NaN equal to itself and separates 0.0 from -0.0, matching
        // Float.hashCode.
        return Float.compare(saturation, other.saturation) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(hue) * 31;
        return Float.hashCode(saturation) + hash;
    }

    @Override
    public final String toString() {
        return "HomeArtworkTone(hue=" + hue + ", saturation=" + saturation + ")";
    }
}
