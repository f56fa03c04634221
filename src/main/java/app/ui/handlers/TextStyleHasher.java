/*
 * Combines a TextStyle hash with a seed and a factor; for example, hash 7, seed 3 and factor 31
 * give 310.
 */
package app.ui.handlers;

import androidx.compose.ui.text.TextStyle;

public abstract class TextStyleHasher {
    public static int hashStyle(int seed, int factor, TextStyle style) {
        return (style.hashCode() + seed) * factor;
    }
}
