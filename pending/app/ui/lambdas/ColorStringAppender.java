package app.ui.lambdas;

import androidx.compose.ui.graphics.Color;

public abstract class ColorStringAppender {

    /**
     * Appends a color's string representation followed by the given separator.
     */
    public static void appendColor(long ulong, String separator, StringBuilder colorPair) {
        // The builder is changed in place. Calling this once per color leaves a trailing separator
        // after the last one.
        colorPair.append((Object) Color.toString_impl(ulong));
        colorPair.append(separator);
    }

}
