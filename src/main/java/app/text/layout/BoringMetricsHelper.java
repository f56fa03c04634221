/*
 * Measures text with BoringLayout.isBoring, using fallback line spacing and no reused metrics
 * object; a null result means the text is not boring.
 */
package app.text.layout;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public abstract class BoringMetricsHelper {
    public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }
}
