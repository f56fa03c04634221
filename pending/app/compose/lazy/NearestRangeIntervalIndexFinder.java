/*
 * A one-argument callback applied to intervals of an IntervalList: each call forwards the
 * interval, a captured index range, a key-to-index map and a NearestRangeKeyIndexMap to a static
 * helper and returns its result.
 */
package app.compose.lazy;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;

import kotlin.jvm.functions.Function1;

public final class NearestRangeIntervalIndexFinder implements Function1 {
    /**
     * firstIndex and lastIndex bound the range given to the helper on every call; this class does
     * not check their order.
     */
    public final int firstIndex;
    public final int lastIndex;
    public final MutableObjectIntMap keyIndexMap;
    public final NearestRangeKeyIndexMap nearestRangeMap;

    public NearestRangeIntervalIndexFinder(int firstIndex, int lastIndex, MutableObjectIntMap keyIndexMap, NearestRangeKeyIndexMap nearestRangeMap) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.keyIndexMap = keyIndexMap;
        this.nearestRangeMap = nearestRangeMap;
    }

    @Override
    public final Object invoke(Object o) {
        int firstIndex;
        int lastIndex;
        MutableObjectIntMap keyIndexMap;
        NearestRangeKeyIndexMap nearestRangeMap;

        firstIndex = this.firstIndex;
        lastIndex = this.lastIndex;
        keyIndexMap = this.keyIndexMap;
        nearestRangeMap = this.nearestRangeMap;
        // Each element must be an IntervalList.Interval, or the cast throws ClassCastException.
        return NearestRangeKeyIndexMap.a(firstIndex, lastIndex, keyIndexMap, nearestRangeMap, (IntervalList.Interval) o);
    }
}
