/*
 * Value type holding a hue and a saturation, used to derive ARGB colors through the platform's HSV
 * conversion. Equality and hashing cover both floats, using Float.compare semantics.
 */
package app.home;

import android.graphics.Color;

public final class HomeArtworkTone {
    public static final HomeArtworkTone DEFAULT = new HomeArtworkTone(0.6f, 0.3f);
    public final float hue;
    public final float saturation;

    public HomeArtworkTone(float hue, float saturation) {
        this.hue = hue;
        this.saturation = saturation;
    }

    /**
     * The hue is multiplied by 360 to get degrees, and the saturation is multiplied by scale and
     * then capped at maxSaturation. For DEFAULT with scale 2 and a cap of 0.5, this gives a hue of
     * 216 and a saturation of min(0.6, 0.5) = 0.5; value is passed through unchanged.
     */
    public final int toColor(float scale, float maxSaturation, float value) {
        return Color.HSVToColor(new float[]{this.hue * 360.0f, Math.min(this.saturation * scale, maxSaturation), value});
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeArtworkTone)) {
            return false;
        }
        HomeArtworkTone that = (HomeArtworkTone) other;
        return Float.compare(this.hue, that.hue) == 0 && Float.compare(this.saturation, that.saturation) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.hue) * 31) + Float.hashCode(this.saturation);
    }

    @Override
    public final String toString() {
        return "HomeArtworkTone(hue=" + this.hue + ", saturation=" + this.saturation + ")";
    }
}
