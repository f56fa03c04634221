/*
 * Builds a new GraphemeClusterSegmentFinder over the given text and paint on each call.
 */
package app.action;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class GraphemeSegmentFinderFactory {

    public static GraphemeClusterSegmentFinder create(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }
}
