/*
 * Returns value plus delta clamped to 0..upperBound; for example, 90, 100, 20 gives 100. It
 * returns null if any input is non-finite or upperBound is not positive.
 */
package com.melrelio.app.ui.player;

import kotlin.ranges.RangesKt;

public abstract class RangeClamp {
    public static final Double clampedSum(double value, double upperBound, double delta) {
        if (Double.isFinite(value) && Double.isFinite(upperBound) && Double.isFinite(delta) && upperBound > 0.0) {
            return RangesKt.coerceIn((value + delta), 0.0d, upperBound);
        }
        return null;
    }
}
