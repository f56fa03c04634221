/*
 * Appends a color's text form and then the separator to the builder, so the separator trails each
 * entry.
 */
package foundation;

import androidx.compose.ui.graphics.Color;

public abstract class ColorStringAppender {

    public static void appendColor(long color, String separator, StringBuilder sb) {
        String colorString = Color.toString_impl(color);
        sb.append((Object) colorString);
        sb.append(separator);
    }
}
