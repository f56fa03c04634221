/*
 * Casts an untyped object to SegmentFinder, throwing ClassCastException if it is of another type.
 */
package app.text.layout;

import android.text.SegmentFinder;

public abstract class SegmentFinderHelper {
    public static SegmentFinder asSegmentFinder(Object finder) {
        return (SegmentFinder) finder;
    }
}
