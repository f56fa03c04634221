/*
 * Value class that derives hero layout sizes, in dp, from the viewport width, viewport height and
 * top safe inset. The sizing methods branch on two shape tests. A landscape phone is shorter than
 * 450 and wider than tall, and wide means at least 700 across or a landscape phone. equals,
 * hashCode and toString cover all three constructor values.
 */
package app.panorama;

import androidx.compose.ui.unit.Dp;


import app.callbacks.StringUtils;
import app.startup2.HashCombiner;
import ui.StringConcat;

public final class PanoramaLayout {
    /**
     * Shared padding constants, 24 and 32, that do not depend on the viewport.
     */
    public static final float smallPadding;
    public static final float largePadding;
    public final float width;
    public final float viewportHeight;
    public final float safeTop;

    static {
        smallPadding = 24;
        largePadding = 32;
    }

    public PanoramaLayout(float width, float viewportHeight, float safeTop) {
        this.width = width;
        this.viewportHeight = viewportHeight;
        this.safeTop = safeTop;
    }

    /**
     * Landscape is tested before wide because isWide also holds for landscape phones; checking
     * wide first would never reach the landscape branch.
     */
    public final float height() {
        boolean landscapePhone = isLandscapePhone();
        float viewportHeight = this.viewportHeight;
        if (landscapePhone) {
            // For example, a viewport 800 wide and 400 tall is a landscape phone, so the height is
            // max(225, 356) = 356.
            return Math.max(225, viewportHeight - 44);
        }
        if (isWide()) {
            // For example, width 1000 and viewport height 900 give min(480, 720) = 480 and
            // min(480, 720) = 480, and the floor then lifts this to max(484, 480) = 484.
            return Math.max(484, Math.min(Math.min(width * 0.48F, 720), viewportHeight - 180));
        }
        return 548;
    }

    public final float sidePadding() {
        return isWide() ? 32 : 20;
    }

    public final float topOffset() {
        if (isWide()) {
            return 300;
        }
        // On narrow viewports the offset tracks the width. Width 300 gives min(268, 248) = 248.
        return Math.min(268, width - 52);
    }

    // A short viewport that is wider than it is tall.
    public final boolean isLandscapePhone() {
        float viewportHeight = this.viewportHeight;
        return Float.compare(viewportHeight, 450) < 0 && Float.compare(width, viewportHeight) > 0;
    }

    public final boolean isWide() {
        // This holds at a width of exactly 700, since the comparison is >= 0.
        return Float.compare(width, 700) >= 0 || isLandscapePhone();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PanoramaLayout)) {
            return false;
        }
        PanoramaLayout other = (PanoramaLayout) o;
        float width = other.width;
        if (Float.compare(this.width, width) != 0) {
            return false;
        }
        if (Float.compare(viewportHeight, other.viewportHeight) != 0) {
            return false;
        }
        if (Float.compare(safeTop, other.safeTop) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(width) * 31;
        int combined = HashCombiner.combine(viewportHeight, hash, 31);
        return Float.hashCode(safeTop) + combined;
    }

    @Override
    public final String toString() {
        String widthText = Dp.toString_impl(width);
        String viewportHeightText = Dp.toString_impl(viewportHeight);
        String safeTopText = Dp.toString_impl(safeTop);
        return StringConcat.concat(StringUtils.concat("PanoramaLayout(width=", widthText, ", viewportHeight=",
                viewportHeightText, ", safeTop="), safeTopText, ")");
    }
}
