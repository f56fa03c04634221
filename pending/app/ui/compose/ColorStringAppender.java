/*
 * Writes a Compose color's text form into a builder, followed by a label.
 */
package app.ui.compose;

import androidx.compose.ui.graphics.Color;

public abstract class ColorStringAppender {
    public static void appendColor(long color, String label, StringBuilder sb) {
        sb.append(Color.toString_impl(color));
        // The label is appended right after the color text, with no separator added.
        sb.append(label);
    }
}
