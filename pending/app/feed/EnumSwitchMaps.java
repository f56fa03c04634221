/*
 * Builds static tables once, when the class loads, that turn FeedRowType and VideoKind ordinals
 * into 1-based branch numbers for switch statements elsewhere.
 */
package app.feed;

import app.library.ui.MediaCategory;

/**
 * Enum switch tables: each array maps an enum ordinal to the branch number of a switch.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$feed$FeedRowType;
    public static final int[] $SwitchMap$app$feed$VideoKind;

    static {
        // Each array is sized by its enum's value count, and any ordinal without an entry stays 0.
        int[] rowTypes = new int[FeedRowType.values().length];
        try {
            // Each write has its own try block, so a NoSuchFieldError for one constant leaves only
            // that slot at 0 and class loading goes on. For example, FeedRowType ordinal 1 maps to
            // 2.
            rowTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeedRowType section = FeedRowType.SECTION;
            rowTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] categories = new int[MediaCategory.values().length];
        try {
            categories[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaCategory movie = MediaCategory.MOVIE;
            categories[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$feed$FeedRowType = rowTypes;
        int[] kinds = new int[VideoKind.values().length];
        try {
            kinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoKind movie = VideoKind.MOVIE;
            kinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$feed$VideoKind = kinds;
    }
}
