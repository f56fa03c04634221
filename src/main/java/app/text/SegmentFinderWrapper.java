/*
 * Casts any object to SegmentFinder. A null input stays null, and a mismatched object throws.
 */
package app.text;

import android.text.SegmentFinder;

public abstract class SegmentFinderWrapper {

    public static SegmentFinder asSegmentFinder(Object value) {
        return (SegmentFinder) value;
    }
}
