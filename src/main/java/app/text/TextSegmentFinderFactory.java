/*
 * Builds a GraphemeClusterSegmentFinder from the given text and paint, for callers that need
 * segment boundaries at grapheme clusters.
 */
package app.text;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class TextSegmentFinderFactory {

    public static GraphemeClusterSegmentFinder createSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }
}
