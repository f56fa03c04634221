/*
 * Builds static int tables at class load, for switch statements over ContentRowType, MediaKind and
 * VideoType. Each table is indexed by a constant's position and holds a 1-based case number, which
 * the switch reads instead of comparing constants.
 */
package app.continuewatching;

import com.melrelio.app.ui.actor.MediaKind;

// Ordinal lookup tables for switch statements over enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$continuewatching$ContentRowType;
    public static final int[] $SwitchMap$app$continuewatching$VideoType;

    static {
        int[] rowTypeMap = new int[ContentRowType.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves just that
        // slot at 0 and the rest of the table still fills. A 0 matches no case label, since labels
        // start at 1.
        try {
            rowTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentRowType section = ContentRowType.SECTION;
            rowTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] mediaKindMap = new int[MediaKind.values().length];
        try {
            mediaKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaKind movie = MediaKind.MOVIE;
            mediaKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$continuewatching$ContentRowType = rowTypeMap;
        int[] videoTypeMap = new int[VideoType.values().length];
        try {
            videoTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoType movie = VideoType.MOVIE;
            videoTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$continuewatching$VideoType = videoTypeMap;
    }
}
