/*
 * Holds a lookup table from SourceType ordinals to switch case numbers, filled once in the static
 * initializer. Ordinal 0 maps to 1 and ordinal 1 maps to 2; every other entry stays 0.
 */
package app.mediadetail;

import app.browse.BrowseMode;
import app.browse.BrowseModeCompanion;
import app.util.SourceType;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$source$SourceType;

    // Maps enum ordinals to switch case numbers; the reads only check that the constants still exist
    static {
        int[] sourceTypeMap = new int[SourceType.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from one missing constant leaves
        // the other entries filled.
        try {
            sourceTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType fileServer = SourceType.FILE_SERVER;
            sourceTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] browseModeMap = new int[BrowseMode.values().length];
        try {
            browseModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BrowseModeCompanion companion = BrowseMode.Companion;
            browseModeMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$source$SourceType = sourceTypeMap;
    }
}
