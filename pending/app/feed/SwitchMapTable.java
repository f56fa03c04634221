/*
 * Builds static tables when the class loads that turn VideoKind and SortField ordinals into
 * 1-based branch numbers.
 */
package app.feed;

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField;

/**
 * Enum switch tables: each array maps an enum ordinal to the branch number of a switch.
 */
public abstract class SwitchMapTable {
    public static final int[] $SwitchMap$app$feed$VideoKind;

    static {
        // Slots follow ordinal order: ordinal 0 maps to 1, ordinal 1 to 2 and ordinal 2 to 3, and
        // any further constants stay 0.
        int[] kinds = new int[VideoKind.values().length];
        // Each write has its own try block, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and class loading continues.
        try {
            kinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoKind movie = VideoKind.MOVIE;
            kinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VideoKind movie = VideoKind.MOVIE;
            kinds[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$feed$VideoKind = kinds;
        // SortField entries follow the same pattern, with ordinal n mapping to n + 1 for ordinals
        // 0 through 5.
        int[] sortFields = new int[SortField.values().length];
        try {
            sortFields[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortFields[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortFields[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortFields[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortFields[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortFields[5] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
