/*
 * Holds a fixed list of ten allowed theme color names; sanitizeColor returns its input only when
 * it exactly matches one of them.
 */
package app.media;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ThemeColors {
    public static final List colorNames = CollectionsKt.listOf("teal", "blue", "indigo", "violet", "red", "orange", "gold", "green", "cyan", "graphite");

    public static String sanitizeColor(String color) {
        // The match is case-sensitive, so an input of Teal, like null, yields null.
        if (color == null || !colorNames.contains(color)) {
            return null;
        }
        return color;
    }
}
