/*
 * Applies the same add-then-multiply hash to a TextStyle's hashCode, with int overflow wrapping,
 * and also provides plain two-string concatenation.
 */
package app.hash;

import androidx.compose.ui.text.TextStyle;

public abstract class TextStyleHashUtils {

    public static int hashWithStyle(int seed, int multiplier, TextStyle textStyle) {
        return (textStyle.hashCode() + seed) * multiplier;
    }

    public static String concatStrings(String prefix, String suffix) {
        return prefix + suffix;
    }
}
