/*
 * Creates a segment finder that splits the given text into grapheme clusters, using the paint to
 * shape the text.
 */
package app.text.layout;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class GraphemeSegmentFinderFactory {
    public static GraphemeClusterSegmentFinder createSegmentFinder(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
