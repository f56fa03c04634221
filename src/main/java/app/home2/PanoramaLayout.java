package app.home2;

import androidx.compose.ui.unit.Dp;


/** Computes panorama sizes from the viewport size and safe-area insets. */
public final class PanoramaLayout {
    /** The total viewport width. */
    public final float width;

    /** The total viewport height. */
    public final float viewportHeight;

    /** The top safe-area inset. */
    public final float safeTop;

    /** The leading inset. */
    public final float leadingSafeInset;

    /** The trailing inset. */
    public final float trailingSafeInset;

    /**
     * All five values are stored exactly as given, with no clamping, so zero or negative sizes
     * reach every formula below. The third argument becomes safeTop.
     */
    public PanoramaLayout(float width, float viewportHeight, float topPadding, float leadingSafeInset, float trailingSafeInset) {
        this.width = width;
        this.viewportHeight = viewportHeight;
        this.safeTop = topPadding;
        this.leadingSafeInset = leadingSafeInset;
        this.trailingSafeInset = trailingSafeInset;
    }

    /** Returns the card width for the current layout. */
    public final float cardWidth() {
        // Compact is tested before wide because every compact layout also satisfies isWide.
        // Swapping the two checks would make this branch unreachable.
        if (isCompact()) {
            // Card width tracks height minus 44, with a floor of 225. For example, height 400
            // gives 356 and height 250 gives 225.
            return Math.max(225, viewportHeight - 44);
        }
        if (isWide()) {
            // Width is 48% of the viewport, capped at 720 and at height minus 180, then floored at
            // 484. Width 1200 with height 800 gives 576. Width 1000 with height 900 gives 480,
            // which is raised to 484.
            return Math.max(484, Math.min(Math.min(width * 0.48f, 720), viewportHeight - 180));
        }
        // Layouts that are neither compact nor wide always get a fixed 548.
        return 548;
    }

    /** Returns whether the layout is at least 700 wide, or shorter than 450 and wider than high. */
    public final boolean isWide() {
        return width >= 700.0f || (viewportHeight < 450.0f && width > viewportHeight);
    }

    /** Returns whether the viewport is shorter than 450 and wider than high. */
    public final boolean isCompact() {
        return Float.compare(viewportHeight, 450) < 0 && Float.compare(width, viewportHeight) > 0;
    }

    /** Returns the leading inset plus the content gap. */
    public final float contentTop() {
        return leadingSafeInset + (isWide() ? 32 : 20);
    }

    /** Returns the trailing inset plus the content gap. */
    public final float contentBottom() {
        return trailingSafeInset + (isWide() ? 32 : 20);
    }

    /** Returns the thumbnail height. */
    public final float thumbnailHeight() {
        return isWide() ? 124 : 108;
    }

    /** Returns the callout width. */
    public final float calloutWidth() {
        if (isWide()) {
            return 340;
        }
        // Space between the insets is floored at 1 before 52 is taken off, then capped at 288.
        // Width 300 with no insets gives 248. Insets covering the whole width give -51.
        return Math.min(288, Math.max(1, width - leadingSafeInset - trailingSafeInset) - 52);
    }

    /** Returns the callout height. */
    public final float calloutHeight() {
        if (isWide()) {
            return 300;
        }
        // This uses the same formula as calloutWidth but caps at 284. Width 360 with no insets
        // gives 284 here and 288 there.
        return Math.min(284, Math.max(1, width - leadingSafeInset - trailingSafeInset) - 52);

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
        // All five fields take part, which matches the fields combined in hashCode.
        if (Float.compare(width, other.width) != 0) {
            return false;
        }
        if (Float.compare(viewportHeight, other.viewportHeight) != 0) {
            return false;
        }
        if (Float.compare(safeTop, other.safeTop) != 0) {
            return false;
        }
        if (Float.compare(leadingSafeInset, other.leadingSafeInset) != 0) {
            return false;
        }
        if (Float.compare(trailingSafeInset, other.trailingSafeInset) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The usual multiply-by-31 chain runs over the same five fields as equals, in declaration
        // order.
        int result = Float.hashCode(width) * 31;
        result = (Float.hashCode(viewportHeight) + result) * 31;
        result = (Float.hashCode(safeTop) + result) * 31;
        result = (Float.hashCode(leadingSafeInset) + result) * 31;
        return Float.hashCode(trailingSafeInset) + result;
    }

    /** Renders a dp value the way Dp.toString does. */
    private static String dpText(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }

    @Override
    public final String toString() {
        String widthText = dpText(width);
        String viewportHeightText = dpText(viewportHeight);
        String safeTopText = dpText(safeTop);
        String leadingText = dpText(leadingSafeInset);
        String trailingText = dpText(trailingSafeInset);
        // Every field is listed by name, each one rendered as a Dp.
        StringBuilder builder = new StringBuilder("PanoramaLayout(width=");
        builder.append(widthText);
        builder.append(", viewportHeight=");
        builder.append(viewportHeightText);
        builder.append(", safeTop=");
        builder.append(safeTopText);
        builder.append(", leadingSafeInset=");
        builder.append(leadingText);
        builder.append(", trailingSafeInset=");
        builder.append(trailingText);
        builder.append(")");
        return builder.toString();
    }

    /** Small gap size. */
    public static final float smallGap = 12;

    /** Medium gap size. */
    public static final float mediumGap = 14;

    /** Large gap size. */
    public static final float largeGap = 24;

    /** Extra large gap size. */
    public static final float extraLargeGap = 32;
}
