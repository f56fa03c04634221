/*
 * Two numeric helpers: a speed check and a binary search over sorted longs.
 */
package com.melrelio.app.ui.player;

public abstract class NumberUtils {
    public static final boolean isSpeedAllowed(
            boolean supported, boolean rateLocked, double speed) {
        // NaN and infinities fail the abs check, and zero or negative speeds fail the last check,
        // so only positive finite values pass when supported and not locked.
        return supported && !rateLocked && Math.abs(speed) <= Double.MAX_VALUE && speed > 0.0;
    }

    public static final int binarySearch(long[] sortedValues, long target) {
        int lo = 0;
        int hi = sortedValues.length - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long v = sortedValues[mid];
            if (target > v) lo = mid + 1;
            else if (target < v) hi = mid - 1;
            else return mid;
        }
        // When the target is not found, this returns -(insertion point) - 1. Example: searching 5
        // in [1, 3, 7] ends with lo at 2 and returns -3, and an empty array returns -1.
        return -lo - 1;
    }
}
