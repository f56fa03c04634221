/*
 * Casts any object to SegmentFinder, throwing ClassCastException for a non-null object of another
 * type.
 */
package app.action;

import android.text.SegmentFinder;

public abstract class TextSegmentFinderHelper {

    public static SegmentFinder castToSegmentFinder(Object finder) {
        return (SegmentFinder) finder;
    }
}
