/*
 * Builds two ordinal-to-case lookup tables during static initialisation, one for RowType and one
 * for ContentType. In each table, ordinal 0 maps to 1 and ordinal 1 maps to 2. Each write catches
 * NoSuchFieldError on its own, so a missing constant leaves a 0 slot instead of stopping class
 * loading.
 */
package app.mediaserver.ui;

import app.catalog.MediaCategory;

// ordinal-to-case tables used by switches over these enums
public abstract class EnumSwitchMaps {
    public static final int[] ROW_TYPE_SWITCH_MAP;
    public static final int[] CONTENT_TYPE_SWITCH_MAP;

    static {
        int[] rowTypeMap = new int[RowType.values().length];
        try {
            rowTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RowType section = RowType.SECTION;
            rowTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] categoryMap = new int[MediaCategory.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MediaCategory movie = MediaCategory.MOVIE;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The field is assigned only after both entries are written, so readers never see a
        // half-filled array.
        ROW_TYPE_SWITCH_MAP = rowTypeMap;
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
        CONTENT_TYPE_SWITCH_MAP = contentTypeMap;
    }
}
