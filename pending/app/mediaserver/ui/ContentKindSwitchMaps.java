/*
 * Builds, once at class load, an int table indexed by ContentType ordinal whose values are 1-based
 * case numbers: ordinals 0, 1 and 2 map to 1, 2 and 3. Each write sits in its own try block that
 * catches NoSuchFieldError, so a missing enum constant leaves its slot at the default 0 rather
 * than failing class initialisation.
 */
package app.mediaserver.ui;

// ordinal-to-case tables used by switches over these enums
public abstract class ContentKindSwitchMaps {
    public static final int[] CONTENT_TYPE_SWITCH_MAP;

    static {
        // Sized from values().length, so every ordinal has a slot, and any slot not written stays
        // 0.
        int[] contentTypeMap = new int[ContentType.values().length];
        try {
            contentTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentType movie = ContentType.MOVIE;
            contentTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentType movie = ContentType.MOVIE;
            contentTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        CONTENT_TYPE_SWITCH_MAP = contentTypeMap;
        // The same layout is used for SortOption, where ordinals 0 through 5 map to cases 1
        // through 6.
        int[] sortOptionMap = new int[SortOption.values().length];
        try {
            sortOptionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOption name = SortOption.NAME;
            sortOptionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOption name = SortOption.NAME;
            sortOptionMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOption name = SortOption.NAME;
            sortOptionMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOption name = SortOption.NAME;
            sortOptionMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            SortOption name = SortOption.NAME;
            sortOptionMap[5] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
