/*
 * Holds a fixed list of ten allowed color names. Allowed names come back unchanged, and any other
 * input, null included, maps to null.
 */
package app.media.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ColorNames {
    public static final List<String> colorNames = CollectionsKt.listOf(new String[]{"teal", "blue", "indigo", "violet", "red", "orange", "gold", "green", "cyan", "graphite"});

    public static final String validateColor(String color) {
        // Matching is exact and case-sensitive, so "Teal" returns null while "teal" returns
        // "teal".
        if (color == null || !colorNames.contains(color)) {
            return null;
        }
        return color;
    }
}
