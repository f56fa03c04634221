/*
 * Fills static int tables at class load, one slot per constant of VideoType and of SortField.
 * Each slot holds the 1-based case number a switch over that enum uses. The tables are sized from
 * values(), so their length always follows the enum's current constant count.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField;

// Ordinal lookup tables for switch statements over enums.
public abstract class EnumSwitchMapsB {
    public static final int[] $SwitchMap$app$continuewatching$VideoType;

    static {
        int[] videoTypeMap = new int[VideoType.values().length];
        // Every write has its own try, so a NoSuchFieldError for a missing constant leaves that
        // one slot at 0, which matches no case label, while later slots are still filled.
        try {
            videoTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoType movie = VideoType.MOVIE;
            videoTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VideoType movie = VideoType.MOVIE;
            videoTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$continuewatching$VideoType = videoTypeMap;
        int[] sortMap = new int[SortField.values().length];
        try {
            sortMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SortField name = SortField.NAME;
            sortMap[5] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
